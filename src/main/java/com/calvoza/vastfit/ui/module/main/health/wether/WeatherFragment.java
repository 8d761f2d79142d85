/*
 * Shows the weather handed in through the fragment arguments, converted to the temperature unit
 * stored for the current watch. initViews reads the bean and hides both day rows. initData then
 * fills the header and reveals one row per available forecast entry, up to two. A missing bean or
 * an empty detail list leaves "--" in the header; only a missing bean also resets the icon.
 */
package com.calvoza.vastfit.ui.module.main.health.wether;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.data.greendao.UnitSettingDao;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.WeatherBean;
import com.calvoza.vastfit.entity.health.WeatherDetails;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.health.HealthFragment;
import com.calvoza.vastfit.views.LeftRightTextView;

import java.util.List;

/**
 * Weather page opened from the health header: today's icon and high~low, then one row per
 * forecast day the header's WeatherBean carries (argument "weather"). It has no presenter.
 */
public class WeatherFragment extends BaseImmersiveFragment {

    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_temperature_high_low)
    TextView tvTemperatureHighLow;
    @BindView(R.id.iv_weather_today)
    ImageView ivWeatherToday;
    @BindView(R.id.lrtv_weather_today)
    LeftRightTextView lrtvWeatherToday;
    @BindView(R.id.iv_weather_yesterday)
    ImageView ivWeatherYesterday;
    @BindView(R.id.lrtv_weather_yesterday)
    LeftRightTextView lrtvWeatherYesterday;

    /**
     * Null when the page was opened without the "weather" argument; initData checks it before any
     * use.
     */
    private WeatherBean weatherBean;

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_weather, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            weatherBean = arguments.getParcelable("weather");
        }
        // the header may open the page before any weather arrived
        ivWeatherToday.setVisibility(View.GONE);
        lrtvWeatherToday.setVisibility(View.GONE);
        ivWeatherYesterday.setVisibility(View.GONE);
        lrtvWeatherYesterday.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        if (weatherBean == null) {
            tvTemperatureHighLow.setText("--");
            ivWeather.setImageResource(R.mipmap.weather100);
            return;
        }
        // The unit is read once from the database and used for the header and both rows.
        int tempUnit = getTempUnit();
        ivWeather.setImageResource(HealthFragment.getWeatherIcon(weatherBean.getCode()));
        List<WeatherDetails> details = weatherBean.getDetails();
        // With no details the header icon still comes from the bean's code, but the rows stay
        // hidden.
        if (details == null || details.isEmpty()) {
            tvTemperatureHighLow.setText("--");
            return;
        }
        // The first entry feeds both the header text and the top row.
        tvTemperatureHighLow.setText(formatHighLow(details.get(0), tempUnit));
        showDay(details.get(0), ivWeatherToday, lrtvWeatherToday, tempUnit);
        if (details.size() > 1) {
            // The second row appears only when there is a second entry; otherwise it stays hidden
            // from initViews.
            showDay(details.get(1), ivWeatherYesterday, lrtvWeatherYesterday, tempUnit);
        }
    }

    private void showDay(WeatherDetails day, ImageView icon, LeftRightTextView row, int tempUnit) {
        // Rows start hidden in initViews, so each day shown must be made visible here.
        icon.setVisibility(View.VISIBLE);
        row.setVisibility(View.VISIBLE);
        icon.setImageResource(HealthFragment.getWeatherIcon(day.getDayCode()));
        row.setLeftText(day.getDate());
        row.setRightText(formatHighLow(day, tempUnit));
    }

    private String formatHighLow(WeatherDetails day, int tempUnit) {
        // Any unit other than 0 is shown as ℉.
        String unit = tempUnit == 0 ? "℃" : "℉";
        // High comes first, then low, each converted and followed by the same unit sign, giving
        // text of the form high℃~low℃.
        return ProtocolUtils.convertTemperature(day.getMaxTemp(), tempUnit) + unit + "~"
                + ProtocolUtils.convertTemperature(day.getMinTemp(), tempUnit) + unit;
    }

    // 0 ℃, 1 ℉, from the unit setting of the current watch
    private int getTempUnit() {
        long deviceId = DeviceManager.getInstance().getDeviceId();
        UnitSetting unitSetting = GreenDaoManager.getInstance().getDaoSession().getUnitSettingDao().queryBuilder()
                .where(UnitSettingDao.Properties.DeviceId.eq(deviceId)).unique();
        // If no setting is stored for this device, the page falls back to ℃.
        return unitSetting == null ? 0 : unitSetting.getTempUnit();
    }
}
