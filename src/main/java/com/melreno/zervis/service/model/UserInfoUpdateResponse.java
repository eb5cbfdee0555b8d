/*
 * BaseResponse plus a UserInfoModel read from the "model" key, the same shape as
 * UpdateUserSetting.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoUpdateResponse extends BaseResponse {
    @SerializedName("model")
    public UserInfoModel model;
}
