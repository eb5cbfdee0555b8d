/*
 * Full user profile as Gson reads it, carried under "model" by UserInfoUpdateResponse and
 * UpdateUserSetting. It mixes account strings, preference and status booleans, numeric ids and
 * counters, and a list of VendorTripApprovers entries. Booleans and ints have no null state, so a
 * key missing from the JSON reads as false or 0 and looks the same as a real false or 0.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfoModel {
    @SerializedName("email")
    public String email;

    @SerializedName("emailConfirmed")
    public boolean emailConfirmed;


    @SerializedName("isMfa")
    public boolean isMfa;

    @SerializedName("keepThePassengersEmptyWhileTripCreating")
    public boolean keepThePassengersEmptyWhileTripCreating;


    /**
     * Kept as the raw JSON date string; nothing here parses it.
     */
    @SerializedName("lastPasswordChangingDate")
    public String lastPasswordChangingDate;


    @SerializedName("campaignSubscription")
    public boolean campaignSubscription;

    @SerializedName("phoneNumber")
    public String phoneNumber;


    @SerializedName("name")
    public String name;

    @SerializedName("lastname")
    public String lastname;

    @SerializedName("isProtectionOfPersonelData")
    public boolean isProtectionOfPersonelData;

    /**
     * The three notification flags are separate booleans, and none of them sets another.
     */
    @SerializedName("isNotificationEmail")
    public boolean isNotificationEmail;

    @SerializedName("isNotificationPush")
    public boolean isNotificationPush;

    @SerializedName("isNotificationSms")
    public boolean isNotificationSms;


    @SerializedName("changePasswordSuggestion")
    public boolean changePasswordSuggestion;


    @SerializedName("picturePath")
    public String picturePath;

    @SerializedName("culture")
    public String culture;

    @SerializedName("customerId")
    public int customerId;


    /**
     * status and role are free strings, not enums, so any text from the JSON passes through
     * unchecked.
     */
    @SerializedName("status")
    public String status;


    @SerializedName("role")
    public String role;

    @SerializedName("costCenterId")
    public int costCenterId;


    @SerializedName("registrationDate")
    public String registrationDate;

    @SerializedName("onlyRegisteredPassengers")
    public boolean onlyRegisteredPassengers;


    @SerializedName("phoneNumberConfirmed")
    public boolean phoneNumberConfirmed;

    @SerializedName("passwordPolicyHasChanged")
    public boolean passwordPolicyHasChanged;

    @SerializedName("isApprover")
    public boolean isApprover;

    /**
     * Counters default to 0 when absent.
     */
    @SerializedName("costApprovalCount")
    public int costApprovalCount;

    @SerializedName("pendingApprovalCount")
    public int pendingApprovalCount;


    /**
     * Null, not an empty list, when the key is missing from the JSON.
     */
    @SerializedName("vendorTripApprovers")
    public List<VendorTripApprovers> vendorTripApprovers;


    @SerializedName("unreadNotificationsCount")
    public int unreadNotificationsCount;

    @SerializedName("loginType")
    public String loginType;


    /**
     * Static nested type, so Gson can create entries without a UserInfoModel instance.
     */
    public static class VendorTripApprovers {

        @SerializedName("nameLastname")
        public String nameLastname;



        @SerializedName("email")
        public String email;
    }
}
