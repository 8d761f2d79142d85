/*
 * Connects the six view fields of WeatherFragment to the inflated layout and later disconnects
 * them. The constructor looks up each id in the source view and casts it, throwing if a view is
 * missing. unbind clears the same fields and may run only once.
 */
package com.calvoza.vastfit.ui.module.main.health.wether;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class WeatherFragment_ViewBinding implements Unbinder {
    private WeatherFragment target;

    @UiThread
    public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
        // Kept so that unbind knows which fragment to clear; it is null after unbinding.
        this.target = target;

        target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
        target.tvTemperatureHighLow = Utils.findRequiredViewAsType(source, R.id.tv_temperature_high_low, "field 'tvTemperatureHighLow'", TextView.class);
        target.ivWeatherToday = Utils.findRequiredViewAsType(source, R.id.iv_weather_today, "field 'ivWeatherToday'", ImageView.class);
        target.lrtvWeatherToday = Utils.findRequiredViewAsType(source, R.id.lrtv_weather_today, "field 'lrtvWeatherToday'", LeftRightTextView.class);
        target.ivWeatherYesterday = Utils.findRequiredViewAsType(source, R.id.iv_weather_yesterday, "field 'ivWeatherYesterday'", ImageView.class);
        target.lrtvWeatherYesterday = Utils.findRequiredViewAsType(source, R.id.lrtv_weather_yesterday, "field 'lrtvWeatherYesterday'", LeftRightTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the old view tree be collected while the fragment lives on.
        target.ivWeather = null;
        target.tvTemperatureHighLow = null;
        target.ivWeatherToday = null;
        target.lrtvWeatherToday = null;
        target.ivWeatherYesterday = null;
        target.lrtvWeatherYesterday = null;
    }
}
