/*
 * Account status flags and display strings read by Gson, with a nested Serializable UserAuthInfo
 * type for customer id, phone, name and login type.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckUserResponse implements Serializable {


    /**
     * Primitive booleans: any flag missing from the JSON reads as false, so absent and false look
     * the same.
     */
    @SerializedName("isRegistered")
    public boolean isRegistered ;
    @SerializedName("isEmailConfirmed")
    public boolean isEmailConfirmed;
    @SerializedName("isPhoneNumberConfirmed")
    public boolean isPhoneNumberConfirmed;
    @SerializedName("isMfa")
    public boolean isMfa;
    @SerializedName("isDomainSupporting")
    public boolean isDomainSupporting;
    @SerializedName("isAvailableForLogin")
    public boolean isAvailableForLogin;
    /**
     * String fields stay null when their keys are absent.
     */
    @SerializedName("loginMessage")
    public String  loginMessage;
    @SerializedName("nameLastname")
    public String  nameLastname;
    @SerializedName("phoneNumber")
    public String  phoneNumber;
    @SerializedName("picturePath")
    public String  picturePath;
    @SerializedName("loginType")
    public String loginType;




    /**
     * Static nested, so it deserializes on its own without an enclosing CheckUserResponse
     * instance.
     */
    public static class UserAuthInfo implements Serializable {
        @SerializedName("customerId")
        public int customerId;

        @SerializedName("phone")
        public String phone;

        @SerializedName("name")
        public String name;

        @SerializedName("surname")
        public String surname;

        @SerializedName("loginType")
        public String loginType;
    }
}
