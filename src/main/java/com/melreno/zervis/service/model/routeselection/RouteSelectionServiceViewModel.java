/*
 * Describes one service on a route: its id, shift, start date, start and end times, buffer,
 * direction type, a numeric distance with its text form and a best-match flag. Getters return
 * fields unchanged for six of them, and the rest are read through the public fields.
 */
package com.melreno.zervis.service.model.routeselection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteSelectionServiceViewModel implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("shift")
    public String shift;

    @SerializedName("startDate")
    public String startDate;

    /**
     * Read from the endTime key, yet returned by getEndDate rather than a getter named after the
     * field.
     */
    @SerializedName("endTime")
    public String endTime;

    @SerializedName("buffer")
    public String buffer;

    @SerializedName("directionType")
    public String directionType;

    /**
     * startTime, distance, distanceDescription and isBest have no getters, so callers read these
     * public fields directly.
     */
    @SerializedName("startTime")
    public String startTime;

    @SerializedName("distance")
    public double distance;

    @SerializedName("distanceDescription")
    public String distanceDescription;

    @SerializedName("isBest")
    public boolean isBest;

    public int getId() {
        return id;
    }

    public String getShift() {
        return shift;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endTime;
    }

    public String getBuffer() {
        return buffer;
    }

    public String getDirectionType() {
        return directionType;
    }
}
