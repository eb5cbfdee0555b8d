/*
 * Wraps a single provision code in a serializable object.
 */
package com.melreno.zervis.service.model.Account;

import java.io.Serializable;

public class EmailProvisionVerifyModel implements Serializable {

    public String provisionCode;
}
