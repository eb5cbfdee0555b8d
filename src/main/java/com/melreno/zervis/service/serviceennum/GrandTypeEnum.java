package com.melreno.zervis.service.serviceennum;

/**
 * grant_type values of the Token endpoint.
 */
public enum GrandTypeEnum {
    PASSWORD("password"),
    REFRESH_TOKEN("refresh_token"),
    /**
     * Sign-in with the one-time code sent by SMS; the code goes in the code field.
     */
    ONETIME("onetime");

    private String value;

    GrandTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
