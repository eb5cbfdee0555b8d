/*
 * Groups several RouteSelectionParam entries under the single JSON key routes, so many selections
 * travel in one body.
 */
package com.melreno.zervis.service.model.routeselection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteSelectionRoutesParam implements Serializable {
    @SerializedName("routes")
    public ArrayList<RouteSelectionParam> routes;
}
