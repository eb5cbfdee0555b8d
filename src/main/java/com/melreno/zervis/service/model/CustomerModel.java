/*
 * One customer entry: name, numeric id and an isMfa flag that defaults to false.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class CustomerModel {

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public int id;

    @SerializedName("isMfa")
    public boolean isMfa;
}
