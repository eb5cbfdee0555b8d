/*
 * Holds one notification as Gson reads it: the user it belongs to, the sender, its subject,
 * message, status, type, content type and id, read flag and date. Each SerializedName pins a JSON
 * key, so renaming a field leaves the key it is read from unchanged. The getters return the raw
 * fields unchanged, and id, user and fromUser have none, so callers read those three directly.
 */
package com.melreno.zervis.service.model.notification;

import com.melreno.zervis.service.model.BaseUserModel;
import com.google.gson.annotations.SerializedName;

public class NotificationModel {
    @SerializedName("id")
    public int id;

    @SerializedName("user")
    public BaseUserModel user;

    @SerializedName("fromUser")
    public BaseUserModel fromUser;

    @SerializedName("subject")
    public String subject;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * This type string matches NotificationTypeEnum through getValue, not through the constant
     * names, since those use a different spelling.
     */
    @SerializedName("type")
    public String type;

    @SerializedName("contentType")
    public String contentType;

    @SerializedName("contentId")
    public int contentId;

    /**
     * Defaults to false when the JSON has no isRead key.
     */
    @SerializedName("isRead")
    public boolean isRead;

    /**
     * Kept as the raw string; nothing here parses it, so callers must handle whatever format the
     * server sends.
     */
    @SerializedName("date")
    public String date;

    public int getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDate() {
        return date;
    }

    public boolean isRead() {
        return isRead;
    }

    public String getMessage() {
        return message;
    }

    public String getSubject() {
        return subject;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
