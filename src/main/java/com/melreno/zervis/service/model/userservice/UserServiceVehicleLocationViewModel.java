package com.melreno.zervis.service.model.userservice;

import com.melreno.zervis.service.model.Location;
import com.google.gson.annotations.SerializedName;

/**
 * Where the vehicle of the running service is. vehicleLocation is only meaningful when
 * isVehicleLocation is true; notification is shown when isVerification is true.
 */
public class UserServiceVehicleLocationViewModel {

    @SerializedName("isVehicleLocation")
    public boolean isVehicleLocation;

    @SerializedName("vehicleLocation")
    public Location vehicleLocation;

    @SerializedName("info")
    public String info;

    @SerializedName("isVerification")
    public boolean isVerification;

    @SerializedName("notification")
    public UserServiceNotificationViewModel notification;
}
