package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Inherits type and description; the customer entries under "data" are read into customerModels.
 */
public class CustomerListResponse extends BaseResponse{

    @SerializedName("data")
    public List<CustomerModel> customerModels;

}
