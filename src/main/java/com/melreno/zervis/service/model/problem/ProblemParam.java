/*
 * Carries what is sent when a problem is reported: the user service id, the chosen problem type
 * id, a file path and a message.
 */
package com.melreno.zervis.service.model.problem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProblemParam implements Serializable {
    /**
     * Both ids are primitive ints, so an unset id is sent as 0 rather than left out.
     */
    @SerializedName("userServiceId")
    public int userServiceId;

    @SerializedName("problemTypeId")
    public int problemTypeId;

    @SerializedName("filePath")
    public String filePath;

    @SerializedName("message")
    public String message;
}
