/*
 * Holds a Gson-mapped reply with a description and a type; field order has no effect on the JSON
 * mapping.
 */
package com.melreno.zervis.service.model.Account;

import com.google.gson.annotations.SerializedName;

public class ConfirmPhoneNumberResponse {

    @SerializedName("description")
    public String description;

    @SerializedName("type")
    public String type;

}
