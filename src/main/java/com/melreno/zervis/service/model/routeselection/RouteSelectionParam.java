/*
 * Describes one route choice to send: route, service and stop ids, direction type and type
 * strings, and a date.
 */
package com.melreno.zervis.service.model.routeselection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class RouteSelectionParam implements Serializable {
    @SerializedName("routeId")
    public int routeId;

    @SerializedName("serviceId")
    public int serviceId;

    @SerializedName("stopId")
    public int stopId;

    @SerializedName("directionType")
    public String directionType;

    @SerializedName("type")
    public String type;

    /**
     * This is the only field that is neither primitive nor String, and its JSON form depends on
     * the date settings of the Gson instance used.
     */
    @SerializedName("date")
    public Date date;
}
