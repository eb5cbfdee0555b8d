/*
 * Holds one let-know record read by Gson: its service, its user, a status, a type reference and
 * two timestamps kept as raw strings. It is serializable so it can be passed whole.
 */
package com.melreno.zervis.service.model.LetKnow;

import com.melreno.zervis.service.model.BaseUserModel;
import com.melreno.zervis.service.model.IdNameModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LetKnowModel implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("service")
    public IdNameModel service;

    @SerializedName("user")
    public BaseUserModel user;

    @SerializedName("status")
    public String status;

    @SerializedName("letKnowType")
    public IdNameModel letKnowType;

    /**
     * Kept as the raw JSON text; nothing here parses it into a date.
     */
    @SerializedName("createdDate")
    public String createdDate;

    @SerializedName("lastModifiedDate")
    public String lastModifiedDate;
}
