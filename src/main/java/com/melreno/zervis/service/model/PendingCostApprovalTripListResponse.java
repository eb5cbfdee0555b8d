/*
 * Paged trip list as Gson reads it: a total count, trip rows under "data", aggregate results and
 * an errors object. Each Data row holds an id, two date strings, and StartPoint and EndPoint
 * address pairs. Errors, FormattedValue and Value declare no fields, so anything inside those JSON
 * objects is dropped.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingCostApprovalTripListResponse {

    /**
     * Kept separate from the size of data; it reads as 0 when absent.
     */
    @SerializedName("total")
    public int total;



    @SerializedName("data")
    public List<PendingCostApprovalTripListResponse.Data> data;



    @SerializedName("aggregateResults")
    public List<PendingCostApprovalTripListResponse.AggregateResults> aggregateResults;

    @SerializedName("errors")
    public PendingCostApprovalTripListResponse.Errors errors;

    /**
     * One trip row; both date fields stay raw strings and are not parsed.
     */
    public static class Data{
        @SerializedName("id")
        public int id;

        @SerializedName("createdDate")
        public String createdDate;

        @SerializedName("departureDate")
        public String departureDate;

        /**
         * StartPoint and EndPoint have identical fields but are distinct classes, so one cannot be
         * assigned to the other.
         */
        @SerializedName("startPoint")
        public PendingCostApprovalTripListResponse.StartPoint startPoint;

        @SerializedName("endPoint")
        public PendingCostApprovalTripListResponse.EndPoint endPoint;
    }
    public static class EndPoint {

        @SerializedName("address")
        public String address;

        @SerializedName("shortAddress")
        public String shortAddress;

    }

    public static class StartPoint{

        @SerializedName("address")
        public String address;

        @SerializedName("shortAddress")
        public String shortAddress;

    }

    /**
     * One aggregate entry; itemCount defaults to 0, and value and formattedValue map to field-less
     * classes.
     */
    public static class AggregateResults {
        @SerializedName("value")
        public PendingCostApprovalTripListResponse.Value value;

        @SerializedName("functionName")
        public String functionName;

        @SerializedName("caption")
        public String caption;

        @SerializedName("aggregateMethodName")
        public String aggregateMethodName;

        @SerializedName("formattedValue")
        public PendingCostApprovalTripListResponse.FormattedValue formattedValue;

        @SerializedName("member")
        public String member;

        @SerializedName("itemCount")
        public int itemCount;
    }

    /**
     * No fields: Gson creates an empty instance and discards whatever the JSON object contains.
     */
    public static class Errors {
    }

    public static class FormattedValue {
    }

    public static class Value {
    }
}
