/*
 * Wraps a list of NotificationModel items under the JSON key data, alongside whatever members are
 * inherited from BaseListModel.
 */
package com.melreno.zervis.service.model.notification;

import com.melreno.zervis.service.model.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationListModel extends BaseListModel {
    @SerializedName("data")
    public ArrayList<NotificationModel> data;
}
