/*
 * Holds a list total; a missing "total" key leaves it at 0.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class BaseListModel {


    @SerializedName("total")
    public int total;
}
