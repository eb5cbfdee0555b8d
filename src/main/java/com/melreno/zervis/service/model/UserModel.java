/*
 * User record read by Gson with the same thirteen fields as RegisterModel in a different order;
 * the two types are unrelated, so one cannot stand in for the other.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class UserModel {

    @SerializedName("email")
    public String email;

    @SerializedName("name")
    public String name;

    @SerializedName("lastname")
    public String lastname;

    @SerializedName("picturePath")
    public String picturePath;

    /**
     * customerId and costCenterId read as 0 when absent.
     */
    @SerializedName("customerId")
    public int customerId;

    @SerializedName("phoneNumber")
    public String phoneNumber;

    @SerializedName("costCenterId")
    public int costCenterId;

    @SerializedName("registrationDate")
    public String registrationDate;


    @SerializedName("role")
    public String role;

    /**
     * Booleans read as false when their keys are missing.
     */
    @SerializedName("changePasswordSuggestion")
    public boolean changePasswordSuggestion;

    @SerializedName("emailConfirmed")
    public boolean emailConfirmed;

    @SerializedName("nationalIdentityNumber")
    public String nationalIdentityNumber;

    @SerializedName("campaignSubscription")
    public boolean campaignSubscription;
}
