/*
 * Holds the unread and total notification counts, and either count reads 0 when its key is absent
 * from the JSON.
 */
package com.melreno.zervis.service.model.notification;

import com.google.gson.annotations.SerializedName;

public class NotificationCountModel {
    @SerializedName("unRead")
    public int unRead;

    @SerializedName("total")
    public int total;
}
