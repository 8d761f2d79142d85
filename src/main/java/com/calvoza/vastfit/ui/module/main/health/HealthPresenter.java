/*
 * Turns the latest health records pushed by HealthModel into card texts and numbers for the health
 * tab, formatted in the unit setting it keeps. loadModelData asks the model to refresh and replays
 * the current AI state. requestWeatherForLocation passes a location fix to the model and may ask
 * once to activate the bound watch. Fetched weather is stored in DeviceManager and shown, and it
 * is also sent to the watch when it has details and a watch is connected. Each upload method
 * returns early without a view and shows placeholders for a null record.
 */
package com.calvoza.vastfit.ui.module.main.health;

import android.location.Location;
import android.text.TextUtils;

import com.calvoza.vastfit.entity.GaoFengLocation;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.GPSBean;
import com.calvoza.vastfit.entity.health.WeatherBean;
import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.hrv.HRVInfo;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenInfo;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureInfo;
import com.calvoza.vastfit.entity.health.sleep.SleepRecord;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.entity.health.sport.SportRecord;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarInfo;
import com.calvoza.vastfit.entity.health.temp.TempInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.JsonUtils;

import java.util.TimeZone;

/**
 * Presenter of the health tab: turns the latest records the model pushes into the card texts, and
 * keeps the unit setting the cards are shown in.
 */
public class HealthPresenter extends BluetoothPresenter<HealthContract.IHealthView, HealthModel> implements HealthContract.IHealthPresenter {

    // 0 ℃ / km, 1 ℉ / mile; set by updateUnitSetting before the first card is filled
    private int temperatureUnit;
    private int distanceUnit;
    // the watch whose activation was asked for
    private String activatingMac;

    public HealthPresenter(HealthFragment view) {
        super(view);
    }

    @Override
    public HealthModel createModel() {
        return new HealthModel(this);
    }

    public void loadModelData() {
        getModel().refreshHealthData();
        // the AI state event may have been posted before the model subscribed
        onAiStateChanged(DeviceManager.getInstance().getChatType());
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void requestWeatherForLocation(Location location) {
        getModel().onLocationResult(location);
        // a bound watch that is not active yet is activated once, where the phone is
        String mac = DeviceManager.getInstance().getDeviceMac();
        // Activation is asked for only with a bound mac, a watch that is not active, and a mac not
        // yet asked for by this presenter. A different mac after rebinding asks again.
        // activatingMac is set before the call, so later location fixes do not ask again for the
        // same watch, whatever the outcome.
        if (!TextUtils.isEmpty(mac) && !DeviceManager.getInstance().isActive() && !mac.equals(activatingMac)) {
            activatingMac = mac;
            getModel().activateDevice(TimeZone.getDefault().getID(), location.getLatitude(), location.getLongitude(),
                    mac, DeviceManager.getInstance().getWatchId());
        }
    }

    /**
     * Card time text: "MM-dd HH:mm" of a record time in seconds, "--" without one.
     */
    private String formatCardTime(long seconds) {
        // Zero or a negative value means there is no record time. Otherwise the seconds are
        // multiplied by 1000 into milliseconds before formatting, e.g. 1,700,000,000 s becomes
        // 1,700,000,000,000 ms.
        if (seconds <= 0) {
            return "--";
        }
        return DateUtils.formatDate(seconds * 1000L, "MM-dd HH:mm");
    }

    @Override
    public void uploadSleepRecord(SleepRecord sleepRecord) {
        if (!hasView()) return;
        if (sleepRecord == null) {
            getView().showSleepSummary("--", 0, 0);
            return;
        }
        int sleepTime = sleepRecord.getSleepTime();
        // sleepTime is split as seconds. Example: 27,000 gives 27,000 / 3600 = 7 hours and (27,000
        // % 3600) / 60 = 1,800 / 60 = 30 minutes.
        getView().showSleepSummary(sleepRecord.getTime(), sleepTime / 3600, (sleepTime % 3600) / 60);
    }

    @Override
    public void uploadSportRecord(int targetSteps, SportRecord sportRecord) {
        if (!hasView()) return;
        if (sportRecord == null) {
            // With no record, the step target still shows, with zero steps, calories and time and
            // an empty distance text.
            getView().showDailySteps(targetSteps, 0, 0, "", 0);
            return;
        }
        String distance = ProtocolUtils.formatDistance(sportRecord.getTotalDistance(), distanceUnit);
        getView().showDailySteps(targetSteps, sportRecord.getTotalSteps(), sportRecord.getTotalCalories(), distance, sportRecord.getTotalTime());
    }

    @Override
    public void uploadSportMode(SportModeInfo sportModeInfo) {
        if (!hasView()) return;
        if (sportModeInfo == null) {
            getView().showLastSport("", 0, "", "", "--", 0);
            return;
        }
        // The start time is taken as seconds and turned into milliseconds for the date text.
        // Distance and pace use the same distanceUnit as the steps card.
        String time = DateUtils.formatDate(sportModeInfo.getStartTime() * 1000L, "yyyy-MM-dd HH:mm");
        String distance = ProtocolUtils.formatDistance(sportModeInfo.getDistance(), distanceUnit);
        String pace = ProtocolUtils.formatPace(distanceUnit, sportModeInfo.getAvgPace());
        String spendTime = String.valueOf(sportModeInfo.getDuration() / 60);
        getView().showLastSport(time, sportModeInfo.getSportType(), distance, pace, spendTime, sportModeInfo.getCalories() / 1000);
    }

    @Override
    public void uploadHeartRate(HeartRateInfo heartRateInfo) {
        if (!hasView()) return;
        if (heartRateInfo == null) {
            getView().showHeartRate("--", 0);
            return;
        }
        getView().showHeartRate(formatCardTime(heartRateInfo.getTime()), heartRateInfo.getHeartRate());
    }

    @Override
    public void uploadBloodPressure(BloodPressureInfo bloodPressureInfo) {
        if (!hasView()) return;
        if (bloodPressureInfo == null) {
            getView().showBloodPressure("--", "");
            return;
        }
        // The two values are joined with a slash, e.g. sbp 120 and dbp 80 give "120/80".
        getView().showBloodPressure(formatCardTime(bloodPressureInfo.getTime()), bloodPressureInfo.getSbp() + "/" + bloodPressureInfo.getDbp());
    }

    @Override
    public void uploadBloodOxygen(BloodOxygenInfo bloodOxygenInfo) {
        if (!hasView()) return;
        if (bloodOxygenInfo == null) {
            getView().showBloodOxygen("--", 0);
            return;
        }
        getView().showBloodOxygen(formatCardTime(bloodOxygenInfo.getTime()), bloodOxygenInfo.getBloodOxygen());
    }

    @Override
    public void uploadBloodSugar(BloodSugarInfo bloodSugarInfo) {
        if (!hasView()) return;
        if (bloodSugarInfo == null) {
            getView().showBloodSugar("--", 0);
            return;
        }
        getView().showBloodSugar(formatCardTime(bloodSugarInfo.getTime()), bloodSugarInfo.getValue());
    }

    @Override
    public void uploadTemperature(TempInfo tempInfo) {
        if (!hasView()) return;
        if (tempInfo == null) {
            getView().showTemperature("--", "");
            return;
        }
        // stored in hundredths of ℃, shown in the unit of the setting
        String temperature = ProtocolUtils.formatTemp(tempInfo.getBodyTemp() / 100.0, temperatureUnit);
        getView().showTemperature(formatCardTime(tempInfo.getTime()), temperature);
    }

    @Override
    public void uploadHrvInfo(HRVInfo hrvInfo) {
        if (!hasView()) return;
        if (hrvInfo == null) {
            getView().showHrv("--", 0);
            return;
        }
        getView().showHrv(formatCardTime(hrvInfo.getTime()), hrvInfo.getHrv());
    }

    /**
     * Also called from loadModelData with DeviceManager's stored chat type, so the chat entry is
     * right even when no fresh event arrives.
     */
    @Override
    public void onAiStateChanged(int aiState) {
        if (hasView()) {
            getView().showChatEntry(aiState);
        }
    }

    @Override
    public void onFunctionFlags(int functionFlags) {
        if (hasView()) {
            getView().showHealthCards(functionFlags);
        }
    }

    @Override
    public void loadWeather(String cityId, String latitude, String longitude, WeatherBean weatherBean) {
        // A null result changes nothing: the stored weather and its time stay as they were.
        if (weatherBean == null) {
            return;
        }
        // The JSON and the time of the fetch are kept in DeviceManager even when the tab has no
        // view.
        DeviceManager.getInstance().setWeather(JsonUtils.toJson(weatherBean));
        DeviceManager.getInstance().setWeatherTime(DateUtils.getCurrentTimeMillis());
        if (hasView()) {
            getView().showWeather(weatherBean);
        }
        // Sent to the watch only when the result has details and the watch is connected; otherwise
        // it is only stored and shown.
        if (weatherBean.getDetails() != null && isDeviceConnected()) {
            getModel().sendWeatherToDevice(weatherBean);
        }
    }

    @Override
    public void updateUnitSetting(UnitSetting setting) {
        // A null setting falls back to unit 0 for both values, that is ℃ and km.
        temperatureUnit = setting == null ? 0 : setting.getTempUnit();
        distanceUnit = setting == null ? 0 : setting.getDistanceUnit();
    }

    /**
     * Cached place of the last geocode: asks for its weather again once the stored weather is
     * older than the model allows.
     */
    @Override
    public void updateLocation(GaoFengLocation gaoFengLocation) {
        if (gaoFengLocation == null || gaoFengLocation.getLocation() == null || !getModel().needsLocationUpdate()) {
            return;
        }
        // The location path is split on commas and needs at least four parts. Parts 3, 2 and 1 go
        // to fetchWeather in that order, and part 0 is not used. Example: "a,b,c,d" passes d, c,
        // b.
        String[] addrSection = gaoFengLocation.getLocation().getPath().split(",");
        if (addrSection.length < 4) {
            return;
        }
        // the place was geocoded from the stored GPS fix
        GPSBean gps = JsonUtils.fromJson(DeviceManager.getInstance().getGps(), GPSBean.class);
        // If the stored GPS JSON yields null, no weather is requested.
        if (gps == null) {
            return;
        }
        // The coordinates come from the stored fix as strings, longitude before latitude, after
        // the area code and the three path parts.
        getModel().fetchWeather(gaoFengLocation.getLocation().getAreacode(), addrSection[3], addrSection[2], addrSection[1],
                String.valueOf(gps.getLongitude()), String.valueOf(gps.getLatitude()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base cleanup runs first, then the model is told to unsubscribe its events.
        getModel().unsubscribeEvents();
    }
}
