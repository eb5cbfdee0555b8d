/*
 * Two-constant enum whose @SerializedName values are the JSON strings Gson reads and writes.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public enum EncodedPointSource {
    @SerializedName("GoogleMaps")
    GOOGLE_MAPS("GoogleMaps"),
    @SerializedName("Vendor")
    VENDOR("Vendor");



    /**
     * Same text as the annotation, exposed through getValue().
     */
    String value;

    public String getValue() {
        return value;
    }


    EncodedPointSource(String value) {
        this.value = value;
    }
}
