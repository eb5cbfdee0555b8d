/*
 * Registered account record as Gson reads it, nested under "model" in AccountRegisterResponse.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class RegisterModel {

    /**
     * customerId and costCenterId are ints, so they read as 0 when absent, which cannot be told
     * apart from a real zero.
     */
    @SerializedName("customerId")
    public int customerId;

    @SerializedName("email")
    public String email;

    @SerializedName("name")
    public String name;

    @SerializedName("lastname")
    public String lastname;

    @SerializedName("nationalIdentityNumber")
    public String nationalIdentityNumber;

    @SerializedName("phoneNumber")
    public String phoneNumber;

    @SerializedName("costCenterId")
    public int costCenterId;

    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("registrationDate")
    public String registrationDate;

    /**
     * Boolean flags default to false when their keys are missing.
     */
    @SerializedName("emailConfirmed")
    public boolean emailConfirmed;

    @SerializedName("changePasswordSuggestion")
    public boolean changePasswordSuggestion;

    @SerializedName("role")
    public String role;

    @SerializedName("picturePath")
    public String picturePath;

    @SerializedName("campaignSubscription")
    public boolean campaignSubscription;
}
