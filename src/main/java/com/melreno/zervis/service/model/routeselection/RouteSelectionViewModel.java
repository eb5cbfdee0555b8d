/*
 * Describes one route offered for selection: its id, name, customer as an id-name pair, distance
 * with a text form, a best-match flag, and nested lists of stops and services. Gson fills the
 * nested lists from the stops and services keys, so each element is built as its own view model.
 * The getters cover id, name, customer and both lists.
 */
package com.melreno.zervis.service.model.routeselection;

import com.melreno.zervis.service.model.IdNameModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RouteSelectionViewModel implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("customer")
    public IdNameModel customer;

    @SerializedName("distance")
    public double distance;

    @SerializedName("distanceDescription")
    public String distanceDescription;

    /**
     * RouteSelectionStopViewModel is used without an import, so it sits in this same package.
     */
    @SerializedName("stops")
    public List<RouteSelectionStopViewModel> stops;

    @SerializedName("services")
    public List<RouteSelectionServiceViewModel> services;

    /**
     * distance, distanceDescription and isBest are reached only through the public fields, because
     * no getters exist for them.
     */
    @SerializedName("isBest")
    public boolean isBest;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public IdNameModel getCustomer() {
        return customer;
    }

    public List<RouteSelectionStopViewModel> getStops() {
        return stops;
    }

    public List<RouteSelectionServiceViewModel> getServices() {
        return services;
    }
}
