/*
 * Holds a reply made of a type and a description; Gson maps each JSON key named in the annotation
 * onto its field.
 */
package com.melreno.zervis.service.model.Account;

import com.google.gson.annotations.SerializedName;

public class ChangeNewPhoneNumberVerifyResponseModel {

    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;

}
