/*
 * Describes one problem type with its id, name, status, sort position, timestamps and two boolean
 * flags, all read by Gson.
 */
package com.melreno.zervis.service.model.problem;

import com.google.gson.annotations.SerializedName;

public class ProblemTypeModel {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("status")
    public String status;

    @SerializedName("sortOrder")
    public int sortOrder;


    @SerializedName("createdDate")
    public String createdDate;

    @SerializedName("lastModifiedDate")
    public String lastModifiedDate;


    /**
     * isFreeText and isCarCrash are plain flags from the JSON, each false when its key is missing.
     */
    @SerializedName("isFreeText")
    public boolean isFreeText;

    @SerializedName("isCarCrash")
    public boolean isCarCrash;
}
