package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Short form of a user inside other models ("user", "fromUser"). picturePath is null when the user
 * has no picture.
 */
public class BaseUserModel implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("picturePath")
    public String picturePath;
}
