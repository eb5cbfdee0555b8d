/*
 * Serializable holder for a single file path read from the "filePath" key.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseFilePathModel implements Serializable {

    @SerializedName("filePath")
    public String filePath;

}
