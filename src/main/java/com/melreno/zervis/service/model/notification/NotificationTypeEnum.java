/*
 * Lists notification types, each paired with a PascalCase string such as
 * VehicleAssignedForVendorTrip for VEHICLE_ASSIGNED_FOR_VENDOR_TRIP.
 */
package com.melreno.zervis.service.model.notification;

public enum NotificationTypeEnum {
    GENERAL("General"),
    VEHICLE_ASSIGNED_TO_TRIP_BY_VENDOR("VehicleAssignedToTripByVendor"),
    THE_VENDOR_TRIP_HAS_BEEN_SENT_TO_VENDOR("TheVendorTripHasBeenSentToVendor"),
    THE_VENDOR_TRIP_CHANGES_HAS_BEEN_SENT_TO_VENDOR("TheVendorTripChangesHasBeenSentToVendor"),
    VEHICLE_ASSIGNED_FOR_VENDOR_TRIP("VehicleAssignedForVendorTrip"),
    REQUEST_HAS_BEEN_DECLINED_BY_VENDOR("RequestHasBeenDeclinedByVendor"),
    THE_VENDOR_TRIP_COULD_NOT_BE_DELIVERED_TO_VENDOR("TheVendorTripCouldNotBeDeliveredToVendor");

    /**
     * Differs from name(): GENERAL.name() gives GENERAL while this field holds General, so lookups
     * by string must compare against this value.
     */
    public String value;

    public String getValue() {
        return value;
    }

    NotificationTypeEnum(String value) {
        this.value = value;
    }
}
