/*
 * Wraps a list of ProblemModel items under the JSON key data, next to the members inherited from
 * BaseListModel.
 */
package com.melreno.zervis.service.model.problem;

import com.melreno.zervis.service.model.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProblemListModel extends BaseListModel {
    @SerializedName("data")
    public ArrayList<ProblemModel> data;
}
