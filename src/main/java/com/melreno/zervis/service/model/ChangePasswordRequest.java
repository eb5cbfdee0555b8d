/*
 * Password-change body whose unannotated fields go out under their own names.
 */
package com.melreno.zervis.service.model;

public class ChangePasswordRequest {

    public String password;
    public String confirmPassword;
    public String currentPassword;
}
