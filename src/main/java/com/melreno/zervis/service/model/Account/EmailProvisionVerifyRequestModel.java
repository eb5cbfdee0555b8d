/*
 * Pairs an email address with its code in one serializable request.
 */
package com.melreno.zervis.service.model.Account;

import java.io.Serializable;

public class EmailProvisionVerifyRequestModel implements Serializable {

    public String email;

    public String code;
}
