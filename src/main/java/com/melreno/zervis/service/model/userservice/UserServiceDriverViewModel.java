package com.melreno.zervis.service.model.userservice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A driver of a service. phoneNumber has no leading "+"; the call screen adds it.
 */
public class UserServiceDriverViewModel implements Serializable {

    @SerializedName("nameLastname")
    public String nameLastname;

    @SerializedName("phoneNumber")
    public String phoneNumber;
}
