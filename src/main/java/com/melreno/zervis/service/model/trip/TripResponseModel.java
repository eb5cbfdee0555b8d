/*
 * Holds a trip as Gson reads it, in a nested Model class. It reuses the start and end point types
 * nested in PendingCostApprovalTripListResponse instead of declaring its own.
 */
package com.melreno.zervis.service.model.trip;

import com.google.gson.annotations.SerializedName;
import com.melreno.zervis.service.model.PendingCostApprovalTripListResponse;

public class TripResponseModel {

    /**
     * The trip itself, as GET Trip/{id} returns it.
     */
    public static class Model {

        /**
         * Both dates stay the raw strings the server sends; nothing here parses them.
         */
        @SerializedName("departureDate")
        public String departureDate;

        @SerializedName("startPoint")
        public PendingCostApprovalTripListResponse.StartPoint startPoint;

        @SerializedName("endPoint")
        public PendingCostApprovalTripListResponse.EndPoint endPoint;

        @SerializedName("createdDate")
        public String createdDate;
    }
}
