/*
 * Wraps a single email, keyed by its field name.
 */
package com.melreno.zervis.service.model;

public class SendEmailConfirmationRequest {

    public String email;
}
