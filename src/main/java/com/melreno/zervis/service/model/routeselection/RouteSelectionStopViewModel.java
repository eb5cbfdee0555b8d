package com.melreno.zervis.service.model.routeselection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A stop of an offered route. directionType is "departure" or "return" and is also a translation
 * key. distanceDescription and isBest have no getters.
 */
public class RouteSelectionStopViewModel implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("directionType")
    public String directionType;

    @SerializedName("distanceDescription")
    public String distanceDescription;

    @SerializedName("isBest")
    public boolean isBest;

    public int getId() {
        return id;
    }
}
