package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Inherits type and description; the customer entries are read into customerModels.
 */
public class CustomerListResponse extends BaseResponse{

    @SerializedName("")
    public List<CustomerModel> customerModels;

}
