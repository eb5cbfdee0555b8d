/*
 * Error body read by Gson: a per-field error list, a description, a typed error kind, and separate
 * "error" and "error_description" strings.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseErrorResponse {
    @SerializedName("errors")
    public List<ErrorModel> errors;

    @SerializedName("description")
    public String description;

    @SerializedName("type")
    public ErrorType type;

    @SerializedName("error")
    public String error;

    @SerializedName("error_description")
    public String error_description;


    public enum ErrorType {
        @SerializedName("VehiclePoolAlmostOverCapacity")
        VEHICLE_POOL_ALMOST_OVER_CAPACITY("VehiclePoolAlmostOverCapacity");

        String value;

        ErrorType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }
}
