/*
 * Describes one user at a stop, filled by Gson from JSON and serializable so it can be passed
 * whole. It is the element type of the users lists in both stop models of this package.
 */
package com.melreno.zervis.service.model.Driver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverActiveRouteStopUserViewModel implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("phoneNumber")
    public String phoneNumber;

    @SerializedName("serviceType")
    public String serviceType;

    @SerializedName("picturePath")
    public String picturePath;

    @SerializedName("boardingPassUrl")
    public String boardingPassUrl;

    /**
     * Primitive flag kept beside the letKnow text; if the key is absent in JSON, it stays false.
     */
    @SerializedName("isLetKnow")
    public boolean isLetKnow;

    @SerializedName("letKnow")
    public String letKnow;
}
