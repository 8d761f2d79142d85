/*
 * Declares the three roles of the sleep screen. The view receives formatted strings plus the
 * records or samples to chart, the presenter is fed records and averages by the model, and the
 * model role has no methods of its own.
 */
package com.calvoza.vastfit.ui.module.main.health.sleep;

import com.calvoza.vastfit.entity.health.sleep.SleepInfo;
import com.calvoza.vastfit.entity.health.sleep.SleepRecord;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

public interface SleepContract {
    interface ISleepView extends BaseContract.IBaseView {
        void showSleepRecords(String sleepHour, String sleepMinute, String deepTime, String lightTime, String wakeCount, List<SleepRecord> list);

        void showSleepInfo(String sleepHour, String sleepMinute, String deepTime, String lightTime, String wakeCount, List<SleepInfo> list);

        void refreshData();
    }

    interface ISleepPresenter extends BaseContract.IBasePresenter {
        void showRecord(SleepRecord record);

        void initSelectDates(List<SleepRecord> listRecord);

        void showAverage(List<SleepRecord> listRecord);

        void refreshData();
    }

    interface ISleepModel {

    }
}
