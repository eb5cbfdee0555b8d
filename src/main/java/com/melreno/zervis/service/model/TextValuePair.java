/*
 * Serializable text label with an int value; TextValuePairString is the counterpart with a string
 * value.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextValuePair implements Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("value")
    public int value;
}
