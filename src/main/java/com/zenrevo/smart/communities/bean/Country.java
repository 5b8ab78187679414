package com.zenrevo.smart.communities.bean;

/**
 * One row of the country code list: the country's name and its dialling code without "+".
 */
public class Country {
    private String country;
    /**
     * Stored without "+". Callers add it for display, e.g. "44" shows as "+44".
     */
    private String areaCode;

    /**
     * The second argument is not used by the list.
     */
    public Country(String country, String unused, String areaCode) {
        this.country = country;
        this.areaCode = areaCode;
    }

    public String getCountry() {
        return country;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
