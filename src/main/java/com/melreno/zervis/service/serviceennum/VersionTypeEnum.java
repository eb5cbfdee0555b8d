package com.melreno.zervis.service.serviceennum;

/**
 * Update types of the version check. The values are plain words, so they can be used as the
 * pattern of String.matches.
 */
public enum VersionTypeEnum {
    FORCED("Forced"),
    RECOMMENDED("Recommended");

    private String value;

    VersionTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
