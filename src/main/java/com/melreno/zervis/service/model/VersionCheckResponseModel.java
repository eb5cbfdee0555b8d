/*
 * Version check reply read by Gson: latest version, notes, translations version and store URL, all
 * kept as strings.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class VersionCheckResponseModel  {

    @SerializedName("type")
    public String type;

    /**
     * Versions stay strings, so comparing them numerically needs parsing first.
     */
    @SerializedName("latestVersion")
    public String latestVersion;

    @SerializedName("latestVersionNotes")
    public String latestVersionNotes;

    @SerializedName("latestTranlationsVersion")
    public String latestTranlationsVersion;

    @SerializedName("storeUrl")
    public String storeUrl;

}
