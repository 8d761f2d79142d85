/*
 * Location record in which every field, coordinates included, is held as a String, so lat and lon
 * must be parsed before any arithmetic. Only areacode and path can be read back through methods.
 * The other fields only have setters, and time_converter has no accessor at all.
 */
package com.calvoza.vastfit.entity;

public class GaoFengLocationInfo {

    private String areacode;
    private String country;
    private String lat;
    private String lon;
    private String name;
    private String path;
    private String time_converter;
    private String timezone;

    public String getAreacode() {
        return areacode;
    }

    public String getPath() {
        return path;
    }
    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

}
