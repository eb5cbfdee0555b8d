/*
 * Unwraps a JSON object's data array into a list of LetKnowModel entries.
 */
package com.melreno.zervis.service.model.LetKnow;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LetKnowListModel {

    @SerializedName("data")
    public ArrayList<LetKnowModel> data;
}
