/*
 * Wraps one email string, keyed by its field name when serialized.
 */
package com.melreno.zervis.service.model;

public class CheckUserRequest {

    public String email;
}
