/*
 * Handles the reply to a reverse-geocoding GET sent through OkHttp. It reads the JSON, takes the
 * first matched place, rebuilds it as a GaoFengLocation, caches that in DeviceManager and then
 * asks healthModel for the weather at that place. There is no constructor, so the creator must set
 * all three fields before the call is enqueued; longitude and latitude are copied into the cached
 * location as given. A transport error, an empty body, a business failure or a parse error each
 * ends in a log line only, and no presenter is told.
 */
package com.calvoza.vastfit.ui.module.main.health;

import androidx.annotation.NonNull;

import com.calvoza.vastfit.entity.GaoFengLocation;
import com.calvoza.vastfit.entity.GaoFengLocationInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.utils.JsonUtils;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

class HeWeatherGeocodeCallback implements Callback {
    HealthModel healthModel;
    String longitude;
    String latitude;

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        Logger.e("天气: 和风逆地理编码请求失败: " + e.getMessage());
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        try {
            // This runs on an OkHttp worker thread. An exception anywhere below, including one
            // from a null healthModel, is caught and logged at the end.
            Logger.i("天气: 和风逆地理编码响应 HTTP " + response.code());
            ResponseBody body = response.body();
            if (body == null) {
                Logger.e("天气: 和风逆地理编码响应体为空");
                return;
            }
            String json = body.string();
            JSONObject root = new JSONObject(json);
            // The code is compared as the string "200". When the code is missing, optString
            // returns an empty string, so that case fails here too.
            if (!"200".equals(root.optString("code"))) {
                Logger.e("天气: 和风逆地理编码业务失败, 原始报文=" + json);
                return;
            }
            JSONArray locationArray = root.optJSONArray("location");
            if (locationArray == null || locationArray.length() == 0) {
                Logger.e("天气: 和风逆地理编码无匹配城市, 原始报文=" + json);
                return;
            }
            // Only the first match is used; any further entries are ignored.
            JSONObject loc = locationArray.getJSONObject(0);
            String district = loc.optString("name");
            String city = loc.optString("adm2");
            String province = loc.optString("adm1");
            String country = loc.optString("country");

            GaoFengLocation gaoFengLocation = new GaoFengLocation();
            gaoFengLocation.setStatus(0);
            GaoFengLocationInfo info = new GaoFengLocationInfo();
            info.setAreacode(loc.optString("id"));
            info.setName(district);
            info.setCountry(country);
            // The path is joined in district, city, province, country order, which is the
            // four-part comma layout that HealthModel.reverseGeocode splits and indexes.
            info.setPath(district + "," + city + "," + province + "," + country);
            info.setLon(longitude);
            info.setLat(latitude);
            info.setTimezone(loc.optString("tz"));
            gaoFengLocation.setLocation(info);
            Logger.i("天气: 和风解析成功 LocationID=" + info.getAreacode() + " path=" + info.getPath());
            DeviceManager.getInstance().setLocation(JsonUtils.toJson(gaoFengLocation));
            // The place id becomes the city code. fetchWeather starts at retry count 0, with these
            // coordinates as the origin for any offset retry.
            healthModel.fetchWeather(info.getAreacode(), country, province, city, longitude, latitude);
        } catch (Exception e) {
            Logger.e("天气: 和风逆地理编码处理异常: " + e.getMessage());
        }
    }
}
