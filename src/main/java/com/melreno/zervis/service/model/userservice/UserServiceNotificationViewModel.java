package com.melreno.zervis.service.model.userservice;

import com.google.gson.annotations.SerializedName;

/**
 * A boarding notification. contentId is the user service that the boarding screen confirms.
 */
public class UserServiceNotificationViewModel {

    @SerializedName("contentId")
    public int contentId;

    @SerializedName("title")
    public String title;

    @SerializedName("body")
    public String body;
}
