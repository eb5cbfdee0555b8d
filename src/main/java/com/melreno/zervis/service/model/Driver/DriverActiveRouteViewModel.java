/*
 * Models a driver's active route as Gson reads it: id, direction, route and service references, a
 * started flag, the ordered stops and via points. Each stop nests a DriverActiveRouteStopViewModel
 * with its own users, so one parse fills the whole tree. Being Serializable, the object can travel
 * in one piece, provided its nested types are serializable too.
 */
package com.melreno.zervis.service.model.Driver;

import com.melreno.zervis.service.model.IdNameModel;
import com.melreno.zervis.service.model.Location;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DriverActiveRouteViewModel implements Serializable {

    @SerializedName("id")
    public int id;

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
     * Kept in the order of the JSON array; null when the key is missing.
     */
    @SerializedName("stops")
    public ArrayList<DriverActiveRouteStopViewModel> stops;

    @SerializedName("viaPoints")
    public ArrayList<Location> viaPoints;

    /**
     * Getters return the fields themselves, so changes to a returned list alter this object.
     */
    public int getId() {
        return id;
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

    public ArrayList<DriverActiveRouteStopViewModel> getStops() {
        return stops;
    }

    public ArrayList<Location> getViaPoints() {
        return viaPoints;
    }
}
