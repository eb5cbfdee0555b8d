package com.melreno.zervis.service.model.userserviceapproval;

import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Service requests waiting for the customer admin's approval.
 */
public class UserServiceApprovalListViewModel {

    @SerializedName("data")
    public ArrayList<UserServiceViewModel> data;
}
