/*
 * Token, email, and the new password with its confirmation, keyed by field name.
 */
package com.melreno.zervis.service.model;

public class ResetPasswordRequestModel {


    public String token;
    public String email;
    public String password;
    public String confirmPassword;
}
