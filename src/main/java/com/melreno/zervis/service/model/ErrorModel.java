/*
 * Element of BaseErrorResponse.errors: a field name paired with its error text.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class ErrorModel {


    @SerializedName("field")
    public String field;

    @SerializedName("error")
    public String error;
}
