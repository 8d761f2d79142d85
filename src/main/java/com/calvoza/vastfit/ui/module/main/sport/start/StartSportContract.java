/*
 * Contract for the live workout screen. The view receives location, elapsed time, heart rate,
 * labelled data values, GPS accuracy, countdown and state changes. The model exports sport data to
 * a JSON file, saves the sport mode and returns the current user. The presenter takes heart rate,
 * unit setting and state updates and exposes integer maps for heart rate, pace, step rate and
 * altitude.
 */
package com.calvoza.vastfit.ui.module.main.sport.start;

import android.location.Location;

import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.io.File;
import java.util.Map;

public interface StartSportContract {
    interface IStartSportView extends BaseContract.IBaseView {

        void onLocationChanged(Location location);

        void showTime(int second);

        void showHeartRate(int heartRate);

        /**
         * Data arrives as key and text pairs rather than as typed fields, so the view chooses
         * where each value is shown.
         */
        void showSportData(String key, String value);

        void onSportPaused();

        void updateMap();

        void showSportMode(SportModeInfo sportModeInfo);

        void updateCountDown(int countDown);

        void updateGpsAccuracy(int accuracy);

        void showPauseButton();

        void completeSport();

        void onCloseSport();
    }

    interface IStartSportModel {

        File exportSportDataToJson();

        void saveSportModeInfo(SportModeInfo info);

        UserInfo getCurrentUserInfo();
    }

    interface IStartSportPresenter extends BaseContract.IBasePresenter {

        void updateHeartRate(HeartRateInfo heartRateInfo);

        Map<Integer, Integer> getHeartRateMap();

        void setUnitSetting(UnitSetting unitSetting);

        void updateSportState(int state);

        Map<Integer, Integer> getPaceMap();

        Map<Integer, Integer> getPaceKilometerMap();

        Map<Integer, Integer> getPaceMileMap();

        Map<Integer, Integer> getStepRateMap();

        Map<Integer, Integer> getAltitudeMap();
    }
}
