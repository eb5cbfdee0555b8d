/*
 * Serializable id and name pair; the int id reads as 0 when absent.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IdNameModel implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;


}
