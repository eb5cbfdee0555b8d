/*
 * Serializable registration body keyed by field names, including the isProtectionOfPersonelData
 * flag and an int customerId that stays 0 unless set.
 */
package com.melreno.zervis.service.model;

import java.io.Serializable;

public class RegisterRequestModel implements Serializable {


    public String email;
    public String password;
    public String confirmPassword;
    public String name;
    public String lastname;
    public String phoneNumber;
    public boolean isProtectionOfPersonelData;
    public int customerId;
}
