/*
 * BaseResponse fields plus a picturePath string read from the same JSON object.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class ChangePictureRespose  extends BaseResponse{
    @SerializedName("picturePath")
    public String picturePath;
}
