/*
 * Email and password pair, unannotated and Serializable, with no validation of either.
 */
package com.melreno.zervis.service.model;

import java.io.Serializable;

public class CheckPasswordRequestModel implements Serializable {


    public String email;
    public String password;
}
