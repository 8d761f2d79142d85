/*
 * Holds a weather code with a maximum and a minimum temperature as ints, filled through setters;
 * nothing here checks that maxTemp is at least minTemp or attaches a unit to them.
 */
package com.calvoza.vastfit.entity.device;

/**
 * One day of weather as it is sent to the watch.
 */
public class WeatherInfo {

    private int weatherCode;
    private int maxTemp;
    private int minTemp;

    public WeatherInfo() {
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }
}
