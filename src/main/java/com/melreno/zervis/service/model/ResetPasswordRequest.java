/*
 * Carries only the email, keyed as "email" when serialized.
 */
package com.melreno.zervis.service.model;

public class ResetPasswordRequest  {


    public String email;
}
