/*
 * BaseResponse plus a UserInfoModel read from the "model" key.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class UpdateUserSetting extends BaseResponse {
    @SerializedName("model")
    public UserInfoModel model;
}
