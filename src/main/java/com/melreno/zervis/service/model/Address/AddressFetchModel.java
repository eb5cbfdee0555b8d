/*
 * Maps a reply with a type, a description and one nested AddressModel; when the model key is
 * absent, Gson leaves model null.
 */
package com.melreno.zervis.service.model.Address;

import com.google.gson.annotations.SerializedName;

public class AddressFetchModel {

    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;

    @SerializedName("model")
    public AddressModel model;

}
