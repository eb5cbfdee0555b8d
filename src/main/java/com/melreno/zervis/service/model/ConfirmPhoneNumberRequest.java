/*
 * Email, phone number and token sent together, keyed by field name.
 */
package com.melreno.zervis.service.model;

public class ConfirmPhoneNumberRequest {

    public String email;
    public String phoneNumber;
    public String token;
}
