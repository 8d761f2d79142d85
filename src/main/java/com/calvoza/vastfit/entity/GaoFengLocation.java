/*
 * Wraps one location record with an integer status; status can only be set here, because the class
 * has no getter for it.
 */
package com.calvoza.vastfit.entity;

public class GaoFengLocation {

    private GaoFengLocationInfo location;

    private int status;
    public GaoFengLocationInfo getLocation() {
        return location;
    }

    public void setLocation(GaoFengLocationInfo location) {
        this.location = location;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
