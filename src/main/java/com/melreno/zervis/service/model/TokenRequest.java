/*
 * Token request body whose underscored field names are the keys it is sent under.
 */
package com.melreno.zervis.service.model;

public class TokenRequest {
    public String username;
    public String password;
    public String grant_type;
    public String code;
    public String refresh_token;
}
