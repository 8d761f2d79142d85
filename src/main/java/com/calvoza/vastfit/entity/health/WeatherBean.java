package com.calvoza.vastfit.entity.health;

import java.util.List;

/**
 * Weather answer of weather/info: the current code and the days ahead.
 */
public class WeatherBean {

    private String code;
    private List<WeatherDetails> details;

    public WeatherBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<WeatherDetails> getDetails() {
        return details;
    }

    public void setDetails(List<WeatherDetails> details) {
        this.details = details;
    }
}
