/*
 * Unwraps a JSON object whose data array Gson fills into a list of AddressModel.
 */
package com.melreno.zervis.service.model.Address;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddressListModel {

    @SerializedName("data")
    public ArrayList<AddressModel> data;
}
