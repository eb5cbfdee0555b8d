/*
 * Five device strings, platform through firebaseToken, keyed by field name and null unless set.
 */
package com.melreno.zervis.service.model;

public class UserDeviceRequestModel {

    public String platform ;
    public String version ;
    public String deviceId ;
    public String deviceVersion;
    public String firebaseToken ;

}
