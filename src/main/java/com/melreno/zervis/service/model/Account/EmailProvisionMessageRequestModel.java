/*
 * Wraps a single email address in a serializable request body.
 */
package com.melreno.zervis.service.model.Account;

import java.io.Serializable;

public class EmailProvisionMessageRequestModel implements Serializable {

    public String email;
}
