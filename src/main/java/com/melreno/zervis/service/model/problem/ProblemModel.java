/*
 * Holds one reported problem as Gson reads it: the user, the vehicle, route and service it
 * concerns, its problem type and status as id-name pairs, a file path, a message and creation and
 * change times. The timestamps stay as raw strings and the int id reads 0 if its key is missing.
 */
package com.melreno.zervis.service.model.problem;

import com.melreno.zervis.service.model.BaseUserModel;
import com.melreno.zervis.service.model.IdNameModel;
import com.google.gson.annotations.SerializedName;

public class ProblemModel {
    @SerializedName("id")
    public int id;

    @SerializedName("user")
    public BaseUserModel user;

    @SerializedName("vehicle")
    public IdNameModel vehicle;


    @SerializedName("route")
    public IdNameModel route;


    @SerializedName("service")
    public IdNameModel service;


    @SerializedName("problem")
    public IdNameModel problem;


    /**
     * Status here is an id-name pair, unlike the plain status strings in the notification models.
     */
    @SerializedName("status")
    public IdNameModel status;

    @SerializedName("filePath")
    public String filePath;

    @SerializedName("message")
    public String message;

    @SerializedName("createdDate")
    public String createdDate;

    @SerializedName("lastModifiedDate")
    public String lastModifiedDate;
}
