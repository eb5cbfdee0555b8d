/*
 * Holds a phone number and a provision code together as one Java-serializable request object.
 */
package com.melreno.zervis.service.model.Account;

import java.io.Serializable;

public class ChangeNewPhoneNumberMessageRequestModel implements Serializable {

    public String phoneNumber;

    public String provisionCode;
}
