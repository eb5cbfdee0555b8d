/*
 * Wraps one phone number string, sent under the key phoneNumber.
 */
package com.melreno.zervis.service.model;

public class CheckUserPhoneNumberRequest {

    public String phoneNumber;
}
