/*
 * Serializable pair of a text label and a string value.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextValuePairString implements Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("value")
    public String value;

    /**
     * No no-arg constructor is declared, so code must supply both text and value to create one.
     */
    public TextValuePairString(String text, String value) {
        this.text = text;
        this.value = value;
    }
}
