/*
 * Holds one forecast day as five strings and is Parcelable so WeatherBean can write and read a
 * list of them. Codes and temperatures stay text here, and nothing is parsed or checked.
 */
package com.calvoza.vastfit.entity.health;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day of a weather forecast.
 */
public class WeatherDetails implements Parcelable {

    private String date;
    private String dayCode;
    private String nightCode;
    /**
     * Stored as text, and this class never compares the two temperatures, so a minTemp above
     * maxTemp is not rejected.
     */
    private String maxTemp;
    private String minTemp;

    public WeatherDetails() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayCode() {
        return dayCode;
    }

    public void setDayCode(String dayCode) {
        this.dayCode = dayCode;
    }

    public String getNightCode() {
        return nightCode;
    }

    public void setNightCode(String nightCode) {
        this.nightCode = nightCode;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them. Because all five share
     * one type, a mismatch would not fail; it would silently put values in the wrong fields, for
     * example maxTemp landing in minTemp.
     */
    protected WeatherDetails(Parcel in) {
        date = in.readString();
        dayCode = in.readString();
        nightCode = in.readString();
        maxTemp = in.readString();
        minTemp = in.readString();
    }

    public static final Creator<WeatherDetails> CREATOR = new Creator<WeatherDetails>() {
        @Override
        public WeatherDetails createFromParcel(Parcel in) {
            return new WeatherDetails(in);
        }

        @Override
        public WeatherDetails[] newArray(int size) {
            return new WeatherDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and comes back as null.
        dest.writeString(date);
        dest.writeString(dayCode);
        dest.writeString(nightCode);
        dest.writeString(maxTemp);
        dest.writeString(minTemp);
    }
}
