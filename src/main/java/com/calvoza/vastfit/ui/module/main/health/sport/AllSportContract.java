package com.calvoza.vastfit.ui.module.main.health.sport;

import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

/**
 * Contract of the sport record list: the workouts of a day, week or month and their totals.
 */
public interface AllSportContract {

    interface IAllSportModel {
    }

    interface IAllSportView extends BaseContract.IBaseView {
        /**
         * @param distance total distance in the unit of the setting
         * @param duration total time, "HH:mm:ss"
         * @param calories total kcal
         */
        void showSportRecords(String distance, String duration, String calories, List<SportModeInfo> list);
    }

    interface IAllSportPresenter extends BaseContract.IBasePresenter {
        /**
         * All workouts of the device, delivered while the model is constructed.
         */
        void onRecordsLoaded(List<SportModeInfo> records);

        void onRangeRecordsLoaded(List<SportModeInfo> records);

        void onUnitSettingLoaded(UnitSetting unitSetting);
    }
}
