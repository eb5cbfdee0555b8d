/*
 * Holds one system notification as Gson reads it: target user, a count, type, subject, message,
 * channel, status and creation and change times. Apart from id and user, every field is a raw
 * string.
 */
package com.melreno.zervis.service.model.systemnotification;

import com.melreno.zervis.service.model.BaseUserModel;
import com.google.gson.annotations.SerializedName;

public class SystemNotificationModel {
    @SerializedName("id")
    public int id;

    @SerializedName("user")
    public BaseUserModel user;

    /**
     * count arrives as a String, not an int, so any numeric use needs parsing first.
     */
    @SerializedName("count")
    public String count;

    @SerializedName("type")
    public String type;

    @SerializedName("subject")
    public String subject;

    @SerializedName("message")
    public String message;

    @SerializedName("channel")
    public String channel;

    @SerializedName("status")
    public String status;

    @SerializedName("createdDate")
    public String createdDate;

    @SerializedName("lastModifiedDate")
    public String lastModifiedDate;
}
