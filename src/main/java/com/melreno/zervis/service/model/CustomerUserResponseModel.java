/*
 * User contact details read by Gson: email, name, lastname and phone number, each left null when
 * its key is missing.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class CustomerUserResponseModel {

    @SerializedName("email")
    public String email;


    @SerializedName("name")
    public String name;


    @SerializedName("lastname")
    public String lastname;


    @SerializedName("phoneNumber")
    public String phoneNumber;

}
