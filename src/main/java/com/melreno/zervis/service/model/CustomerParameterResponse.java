/*
 * Per-customer parameters read by Gson; id and smsExpireTime are ints, so missing keys read as 0,
 * and a missing isResendSms reads as false.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerParameterResponse implements Serializable {


    @SerializedName("id")
    public int id;

    @SerializedName("isResendSms")
    public boolean isResendSms;

    @SerializedName("smsExpireTime")
    public int smsExpireTime ;
}
