/*
 * Defines the view, presenter and model roles of a live workout screen. The view receives display
 * updates: GPS strength, countdown, elapsed time, distance and speed, heart rate, pause and
 * continue, and session end. Presenters expose integer-keyed series for heart rate, altitude, pace
 * and step rate, and accept unit, state and heart-rate input. The two presenter variants differ
 * only in the coordinate class of their route list. The model sends the sport command to the
 * device, creates a data file, and stores and uploads the finished record.
 */
package com.braviza.vastfit.ui.module.main.sport.start;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.braviza.vastfit.entity.device.UnitSetting;
import com.braviza.vastfit.entity.health.heart.HeartRateInfo;
import com.braviza.vastfit.entity.health.sport.SportModeInfo;
import com.braviza.vastfit.ui.base.contract.BaseContract;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface StartSportContract {

    interface IStartSportView extends BaseContract.IBaseView {

        void showGpsAccuracyStatus(int gpsAccuracy);

        void showCountDownTime(int countDownTime);

        void showSportTiming(int time);

        void showSportData(String distance, String speed);

        void showRealHeartRate(int realTimeHeartRate);

        void showPauseSport();

        void showContinueMotion();

        void showSportEnd(SportModeInfo sportModeInfo);

        void closeMap();

        void finishPage();

        void onLocationChanged(Location location);
    }

    interface IStartSportPresenter extends BaseContract.IBasePresenter {

        Map<Integer, Integer> getHeartRate();

        Map<Integer, Integer> getAltitude();

        Map<Integer, Integer> getPaceKilometer();

        Map<Integer, Integer> getPaceMile();

        Map<Integer, Integer> getPace();

        Map<Integer, Integer> getStepRate();

        void setUnitSetting(UnitSetting unitSetting);

        void setSportState(int state);

        void setSportHeartRate(HeartRateInfo heartRateInfo);

    }

    /**
     * Route points use the AMap coordinate class, where the Google variant below uses the Google
     * Maps LatLng type.
     */
    interface IStartSportGaoDePresenter extends IStartSportPresenter {

        List<com.amap.api.maps.model.LatLng> getListLatLng();

    }

    interface IStartSportGooglePresenter extends IStartSportPresenter {

        List<LatLng> getListLatLng();

    }

    interface IStartSportModel {

        /**
         * All four values are passed to the device in a single command, so the caller must have
         * each of them ready before sending.
         */
        void sendCmdAppSport(int state, int sportMode, int gpsSignalLevel, int changePaceReminder);

        File createSportDataFile();

        /**
         * 保存运动数据
         */
        void keepSportData(SportModeInfo sportModeInfo);

        void uploadMotionRecord(SportModeInfo sportModeInfo);
    }

}
