/*
 * File reference read by Gson: url, path and file name; any key missing from the JSON leaves its
 * field null.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseFileResponse implements Serializable {

    @SerializedName("url")
    public String url;
    @SerializedName("path")
    public String path;
    @SerializedName("fileName")
    public String fileName;
}
