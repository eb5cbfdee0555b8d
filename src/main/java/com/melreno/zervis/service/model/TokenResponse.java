/*
 * BaseResponse fields plus access and refresh token strings read from underscored JSON keys.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class TokenResponse extends BaseResponse  {

    @SerializedName("access_token")
    public String access_token;

    @SerializedName("refresh_token")
    public String refresh_token;

}
