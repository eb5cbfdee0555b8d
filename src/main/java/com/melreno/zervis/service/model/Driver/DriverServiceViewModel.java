/*
 * Models a full driver service as Gson parses it: header fields with approval status, then the
 * ordered stops and via points. It combines the fields of DriverServiceListViewModel with the stop
 * and via-point lists of DriverActiveRouteViewModel, its stops typed as
 * DriverServiceStopViewModel. Serializing the object also serializes its nested lists, so every
 * nested type must be serializable.
 */
package com.melreno.zervis.service.model.Driver;

import com.melreno.zervis.service.model.IdNameModel;
import com.melreno.zervis.service.model.Location;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DriverServiceViewModel implements Serializable {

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

    @SerializedName("isStartedService")
    public boolean isStartedService;


    /**
     * Stop order follows the JSON array; null when the key is missing.
     */
    @SerializedName("stops")
    public ArrayList<DriverServiceStopViewModel> stops;

    @SerializedName("viaPoints")
    public ArrayList<Location> viaPoints;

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

    /**
     * Returns the field itself, not a copy, so callers share the list.
     */
    public ArrayList<DriverServiceStopViewModel> getStops() {
        return stops;
    }

    public ArrayList<Location> getViaPoints() {
        return viaPoints;
    }
}
