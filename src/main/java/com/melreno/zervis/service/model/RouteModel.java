/*
 * Route entry pairing EncodedPointType and EncodedPointSource with one encodedPoints string; enum
 * text with no match reads as null.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteModel implements Serializable {
    @SerializedName("type")
    public EncodedPointType type;

    @SerializedName("source")
    public EncodedPointSource source;

    @SerializedName("encodedPoints")
    public String encodedPoints;

}
