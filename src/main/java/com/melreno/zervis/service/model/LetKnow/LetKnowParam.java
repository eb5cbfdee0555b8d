/*
 * Pairs a service id with a let-know type id; Gson writes both under the annotated keys, and unset
 * ids are sent as 0.
 */
package com.melreno.zervis.service.model.LetKnow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LetKnowParam implements Serializable {

    @SerializedName("serviceId")
    public int serviceId;

    @SerializedName("letKnowTypeId")
    public int letKnowTypeId;

}
