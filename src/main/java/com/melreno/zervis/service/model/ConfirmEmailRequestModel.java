/*
 * Email plus token pair, unannotated, so keys match the field names.
 */
package com.melreno.zervis.service.model;

public class ConfirmEmailRequestModel {

    public String email;
    public String token;
}
