/*
 * Going or return marker; Gson matches the JSON text to each constant's @SerializedName.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public enum EncodedPointType {


    @SerializedName("Going")
    GOING("Going"),
    @SerializedName("Return")
    RETURN("Return");


    /**
     * getValue() returns this copy of the wire text.
     */
    String value;

    public String getValue() {
        return value;
    }

    EncodedPointType(String value) {
        this.value = value;
    }
}
