package com.calvoza.vastfit.entity.user;

/**
 * A country or region with its dialling code ("+86") and the initial it is listed under.
 */
public class CountryCode {

    private String areaName;
    private String areaCode;
    private String initial;

    public CountryCode(String areaName, String areaCode, String initial) {
        this.areaName = areaName;
        this.areaCode = areaCode;
        this.initial = initial;
    }

    public CountryCode(String initial) {
        this.initial = initial;
    }

    public CountryCode() {
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }
}
