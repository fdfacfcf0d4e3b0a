package com.bytedance.ttgame.sdk.module.location.model;

/**
 * A location as the location module reports it.
 */
public class Location {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
