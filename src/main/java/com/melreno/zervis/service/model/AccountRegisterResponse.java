/*
 * Registration reply: BaseResponse's type and description, plus the registered account under
 * "model".
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class AccountRegisterResponse extends BaseResponse {
    @SerializedName("model")
    public RegisterModel model;
}
