/*
 * Summarizes one driver service for a list: the same header fields as DriverServiceViewModel,
 * including approval status, but no stops or via points. Gson fills it from JSON, and the getters
 * only return the fields.
 */
package com.melreno.zervis.service.model.Driver;

import com.melreno.zervis.service.model.IdNameModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverServiceListViewModel implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("approvalStatus")
    public String approvalStatus;

    @SerializedName("directionType")
    public String directionType;

    @SerializedName("route")
    public IdNameModel route;

    @SerializedName("service")
    public IdNameModel service;

    @SerializedName("description")
    public String description;

    /**
     * Primitive boolean, so a missing key reads as false rather than null.
     */
    @SerializedName("isStartedService")
    public boolean isStartedService;


    public int getId() {
        return id;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getDirectionType() {
        return directionType;
    }

    public IdNameModel getRoute() {
        return route;
    }

    public IdNameModel getService() {
        return service;
    }

    public String getDescription() {
        return description;
    }

    public boolean getIsStartedService() {
        return isStartedService;
    }


}
