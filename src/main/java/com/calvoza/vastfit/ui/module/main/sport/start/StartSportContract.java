package com.calvoza.vastfit.ui.module.main.sport.start;

import android.location.Location;

import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.Map;

/**
 * Contract for the running sport screen. The presenter pushes time, calories, steps, heart rate
 * and state changes to the view, and the view reads recorded samples back as maps.
 */
public interface StartSportContract {
    interface IStartSportView extends BaseContract.IBaseView {

        void onLocationChanged(Location location);

        void showTime(int second);

        void showCalories(int calories);

        void showStepCount(int stepCount);

        void showHeartRate(int heartRate);

        void showSportData(String key, String value);

        void onSportPaused();

        void onSportStopped();


        void showStartPage();

        void onSportStarted();

        void updateMap();

        void showSportMode(SportModeInfo sportModeInfo);
    }

    interface IStartSportModel {

    }

    /**
     * Each get...Map call returns one metric's samples as an Integer-to-Integer map.
     */
    interface IStartSportPresenter extends BaseContract.IBasePresenter {

        Map<Integer, Integer> getStepMap();

        void updateHeartRate(HeartRateInfo heartRateInfo);

        Map<Integer, Integer> getCalorieMap();

        Map<Integer, Integer> getDistanceMap();

        Map<Integer, Integer> getSpeedMap();

        Map<Integer, Integer> getHeartRateMap();

        void setUnitSetting(UnitSetting unitSetting);


        Map<Integer, Integer> getCadenceMap();

        void setSportType(int sportType);
    }
}
