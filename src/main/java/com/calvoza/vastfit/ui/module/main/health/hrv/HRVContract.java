/*
 * Defines the HRV screen's roles: the model pushes stored records and device measure states to the
 * presenter, which turns them into average, maximum and minimum strings for the view.
 */
package com.calvoza.vastfit.ui.module.main.health.hrv;

import com.calvoza.vastfit.entity.health.hrv.HRVInfo;
import com.calvoza.vastfit.entity.health.hrv.HRVRecord;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStateContract;

import java.util.List;

public interface HRVContract {

    interface IHRVPresenter extends BleConnectStateContract.IBleConnectStatePresenter {

        void onRecordLoaded(HRVRecord r);

        void onRecordsLoaded(List<HRVRecord> list);

        /**
         * Receives every stored record for the device so the presenter can build the selectable
         * months and the days that have data.
         */
        void initDates(List<HRVRecord> records);

        void onMeasureStateChanged(int state);

        void onRefresh();

    }

    interface IHRVModel {
    }

    interface IHRVView extends BleConnectStateContract.IBleConnectStateView {
        void showSummary(String avgRate, String maxRate, String minRate, List<HRVInfo> hrvInfoList);

        void showRecords(String avgRate, String maxRate, String minRate, List<HRVRecord> list);

        void updateTestState(int state);

        void refresh();
    }
}
