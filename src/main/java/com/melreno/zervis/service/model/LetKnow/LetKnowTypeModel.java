/*
 * Holds one value and text pair, read by Gson under the keys value and text.
 */
package com.melreno.zervis.service.model.LetKnow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LetKnowTypeModel implements Serializable {

    @SerializedName("value")
    public int value;

    @SerializedName("text")
    public String text;
}
