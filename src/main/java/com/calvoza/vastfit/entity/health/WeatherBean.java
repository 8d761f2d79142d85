/*
 * Holds a weather answer as a code string plus a list of per-day WeatherDetails. It is Parcelable
 * so it can travel inside an Android Parcel, and each list entry is written and rebuilt through
 * WeatherDetails' own CREATOR.
 */
package com.calvoza.vastfit.entity.health;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Weather answer of weather/info: the current code and the days ahead.
 */
public class WeatherBean implements Parcelable {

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

    /**
     * Reads fields in exactly the order writeToParcel writes them: code first, then the typed
     * list. Swapping either side shifts every later value.
     */
    protected WeatherBean(Parcel in) {
        code = in.readString();
        details = in.createTypedArrayList(WeatherDetails.CREATOR);
    }

    public static final Creator<WeatherBean> CREATOR = new Creator<WeatherBean>() {
        @Override
        public WeatherBean createFromParcel(Parcel in) {
            return new WeatherBean(in);
        }

        @Override
        public WeatherBean[] newArray(int size) {
            return new WeatherBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeTypedList(details);
    }
}
