/*
 * Receives a weather API result. On success it logs the number of forecast days, rewrites the
 * bean's codes in place through healthModel.convertWeatherCodes, and only then hands the bean to
 * the presenter, so the presenter sees the converted codes. The fields must be set before
 * subscription; city is used only in the error log.
 */
package com.calvoza.vastfit.ui.module.main.health;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.entity.health.WeatherBean;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.utils.DateUtils;

import com.orhanobut.logger.Logger;

class HeWeatherObserver extends ApiObserver<WeatherBean> {
    HealthModel healthModel;
    String country;
    String city;
    String longitude;
    String latitude;

    @Override
    public void saveResult(WeatherBean weatherBean) {
        int detailCount = weatherBean == null || weatherBean.getDetails() == null
                ? 0 : weatherBean.getDetails().size();
        Logger.i("天气: 和风天气请求成功, 预报天数=" + detailCount);
        healthModel.convertWeatherCodes(weatherBean);
        healthModel.getPresenter().loadWeather(country, latitude, longitude, weatherBean);
    }

    @Override
    public void errorCode(int code) {
        Logger.e("天气: 和风天气请求失败 code=" + code + " city=" + city);
        // The current time is saved even on an error code. This keeps needsLocationUpdate false
        // until 24 whole hours have passed.
        DeviceManager.getInstance().setWeatherTime(DateUtils.getCurrentTimeMillis());
        healthModel.getPresenter().onStatusUpdated(code, false);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        Logger.e("天气: 和风天气请求网络异常: " + e.getMessage());
    }
}
