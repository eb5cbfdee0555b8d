/*
 * Wraps RouteSelectionViewModel routes under data with a separate total count from the JSON, and
 * nothing here ties that total to the list's size.
 */
package com.melreno.zervis.service.model.routeselection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteSelectionResponseViewModel implements Serializable {
    @SerializedName("data")
    public ArrayList<RouteSelectionViewModel> data;

    @SerializedName("total")
    public int total;
}
