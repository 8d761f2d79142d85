/*
 * Declares the MVP contract for the health home screen. The presenter takes device records to
 * upload, AI state and function flags, and weather, unit and location updates. The view renders
 * each health summary, the card set, the chat entry and the weather.
 */
package com.calvoza.vastfit.ui.module.main.health;

import com.calvoza.vastfit.entity.GaoFengLocation;
import com.calvoza.vastfit.entity.device.UnitSetting;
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
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface HealthContract {
    interface IHealthPresenter extends BaseContract.IBasePresenter {
        void uploadSleepRecord(SleepRecord sleepRecord);

        /**
         * The target steps are passed through together with the record.
         */
        void uploadSportRecord(int targetSteps,SportRecord sportRecord);

        void uploadTemperature(TempInfo mTempInfo);

        void uploadHeartRate(HeartRateInfo heartRateInfo);

        void uploadBloodPressure(BloodPressureInfo bloodPressureInfo);

        void uploadBloodOxygen(BloodOxygenInfo bloodOxygenInfo);

        void uploadBloodSugar(BloodSugarInfo bloodSugarInfo);

        void uploadHrvInfo(HRVInfo hrvInfo);
        
        void uploadSportMode(SportModeInfo sportModeInfo);

        void onAiStateChanged(int aiState);

        void onFunctionFlags(int functionFlags);

        /**
         * The location is passed both as a city id and as latitude and longitude strings, together
         * with a WeatherBean.
         */
        void loadWeather(String cityId, String latitude, String longitude, WeatherBean weatherBean);

        void updateUnitSetting(UnitSetting setting);

        void updateLocation(GaoFengLocation gaoFengLocation);
    }

    /**
     * Empty interface with no methods to implement.
     */
    interface IHealthModel {
    }

    interface IHealthView extends BaseContract.IBaseView {

        void showChatEntry(int aiState);

        /**
         * Parameter order matters here: target steps comes first, and distance is a preformatted
         * string while the other values are ints.
         */
        void showDailySteps(int targetSteps, int steps, int calories,String distance,int sportTime);

        /**
         * Each summary method takes its time as a string, paired with the latest value.
         */
        void showSleepSummary(String time, int hours, int minutes);

        void showHeartRate(String time, int heartRate);

        void showBloodOxygen(String time, int bloodOxygen);

        /**
         * Blood sugar is passed as an int, unlike blood pressure and temperature, which arrive as
         * strings.
         */
        void showBloodSugar(String time, int bloodSugar);

        void showHrv(String result, int hrv);


        void showHealthCards(int functionFlags);

        /**
         * The last sport arrives mostly as preformatted strings; only the sport type and calories
         * are ints.
         */
        void showLastSport(String time, int sportType, String distance, String averageSpeedTips, String spendTime, int calories);


        void showBloodPressure(String time, String bloodPressure);

        void showWeather(WeatherBean weather);

        void showTemperature(String time, String temperature);

        void hideProgress();
    }
}
