/*
 * Two route directions, serialized by Gson as "ToStartPoint" and "ToEndPoint".
 */
package com.melreno.zervis.enums;

import com.google.gson.annotations.SerializedName;

public enum Direction {
    @SerializedName("ToStartPoint")
    TO_START_POINT,
    @SerializedName("ToEndPoint")
    TO_END_POINT
}
