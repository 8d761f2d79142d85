/*
 * Declares the view, presenter and model roles of the steps screen. The model reports loaded
 * records through the presenter callbacks, and the view receives totals as ready-made strings.
 */
package com.calvoza.vastfit.ui.module.main.health.steps;

import com.calvoza.vastfit.entity.health.sport.SportDetails;
import com.calvoza.vastfit.entity.health.sport.SportRecord;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

public interface StepsContract {

    interface IStepsModel {

    }

    interface IStepsView extends BaseContract.IBaseView {
        /**
         * 更新目标步数
         * @param target 目标步数
         */
        void showTargetSteps(String target);

        /**
         * 统计指定时间区间
         * @param steps 步数
         * @param time  时间
         * @param distance 距离
         * @param calories 卡路里
         */
        void showRecordStats(String steps, String time, String distance, String calories, List<SportRecord> recordList);


        /**
         * Same totals as showRecordStats, but the histogram is given the detail list instead of
         * the records.
         */
        void showDetailStats(String steps, String time, String distance, String calories, List<SportDetails> sportDetailsList);

        void refreshData();
    }

    interface IStepsPresenter extends BaseContract.IBasePresenter {

        void setTargetSteps(int targetSteps);

        /**
         * Receives the single record found for one date; month and date-range loads both reply
         * through onRangeRecordsLoaded.
         */
        void onDayRecordLoaded(SportRecord record);

        void onRangeRecordsLoaded(List<SportRecord> records);

        void refresh();

        void onRecordsLoaded(List<SportRecord> records);
    }
}
