/*
 * Declares the view, model and presenter roles of the blood pressure screen. The view and
 * presenter roles extend the Bluetooth connect-state contract, and the model role adds no methods.
 * Statistics reach the view as preformatted strings, and the presenter sends "--" when there is no
 * data.
 */
package com.calvoza.vastfit.ui.module.main.health.pressure;

import com.calvoza.vastfit.entity.health.pressure.BloodPressureInfo;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureRecord;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStateContract;

import java.util.List;

public interface BloodPressureContract {

    interface IBloodPressureView extends BleConnectStateContract.IBleConnectStateView {

        /**
         * Receives per-record summaries for a week or month range, whereas showDayStatistics
         * receives the individual readings of one day.
         */
        void showRecordStatistics(
                String avgSbp,
                String avgDbp,
                String minSbp,
                String maxSbp,
                String minDbp,
                String maxDbp,
                List<BloodPressureRecord> records
        );

        void showDayStatistics(
                String avgSbp,
                String avgDbp,
                String minSbp,
                String maxSbp,
                String minDbp,
                String maxDbp,
                List<BloodPressureInfo> infos
        );

        void updateMeasureState(int state);

        void refreshData();
    }

    interface IBloodPressureModel {
    }

    interface IBloodPressurePresenter extends BleConnectStateContract.IBleConnectStatePresenter {
        void refreshData();

        void calculateAverages(List<BloodPressureRecord> records);

        void initDateRange(List<BloodPressureRecord> records);

        void onMeasureStateChanged(int state);

        void showDayRecord(BloodPressureRecord record);
    }

}
