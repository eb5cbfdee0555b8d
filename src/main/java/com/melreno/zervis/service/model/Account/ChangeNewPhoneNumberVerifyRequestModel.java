/*
 * Carries a phone number, the code received for it and a provision code as one serializable
 * request.
 */
package com.melreno.zervis.service.model.Account;

import java.io.Serializable;

public class ChangeNewPhoneNumberVerifyRequestModel implements Serializable {

    public String phoneNumber;

    public String code;

    public String provisionCode;
}
