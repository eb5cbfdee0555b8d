package com.melreno.zervis.service.model.Address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A saved address. type is "home", "business" or "other". Travels between the address screens as
 * the "address" extra.
 */
public class AddressModel implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("type")
    public String type;

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    /**
     * Set by the client on the "add new address" rows; the server does not send it.
     */
    public boolean isNew;
}
