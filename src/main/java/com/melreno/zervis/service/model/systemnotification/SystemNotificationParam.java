/*
 * Carries the fields sent for a system notification: a content id plus type, subject, message and
 * channel strings.
 */
package com.melreno.zervis.service.model.systemnotification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SystemNotificationParam implements Serializable {
    /**
     * A primitive int, so leaving it unset sends 0 instead of omitting the key.
     */
    @SerializedName("contentId")
    public int contentId;

    @SerializedName("type")
    public String type;

    @SerializedName("subject")
    public String subject;

    @SerializedName("message")
    public String message;

    @SerializedName("channel")
    public String channel;
}
