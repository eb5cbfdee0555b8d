/*
 * Names three build types, each with an integer code, and reports the current build type by
 * looking up one fixed code.
 */
package com.melreno.zervis.enums;

/**
 * enum class for check build type
 */
public enum BuildTypeEnum {
    DEVELOP(0),
    STAGING(1),
    MARKET(2);
    private int code;

    BuildTypeEnum(int code) {
        this.code = code;
    }

    public static BuildTypeEnum getCurrentBuildType() {
        // Code 2 belongs to MARKET, so this always returns MARKET.
        return parse(2);
    }

    private static BuildTypeEnum parse(int code) {
        for (BuildTypeEnum enumValue : BuildTypeEnum.values()) {
            if (enumValue.getCode() == code) {
                return enumValue;
            }
        }
        // Reached only when no constant carries the code.
        return null;
    }

    public int getCode() {
        return code;
    }

}
