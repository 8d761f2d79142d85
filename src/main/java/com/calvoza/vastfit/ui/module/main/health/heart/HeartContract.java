/*
 * Declares the view and presenter roles for the heart-rate screen, both extending the Bluetooth
 * connection-state contract. The presenter receives records, measuring state and refresh signals
 * from the model and pushes preformatted summary strings back to the view. The model role adds no
 * methods of its own.
 */
package com.calvoza.vastfit.ui.module.main.health.heart;

import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.heart.HeartRateRecord;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStateContract;

import java.util.List;

public interface HeartContract {
    interface IHeartModel {
    }

    interface IHeartView extends BleConnectStateContract.IBleConnectStateView {
        void showHeartRateInfo(String totalData, String heartHigh, String heartLow, List<HeartRateInfo> list);
        void showHeartRateRecords(String totalData, String heartHigh, String heartLow, List<HeartRateRecord> list);
        void setMeasuring(int flag);

        void refreshData();
    }


    interface IHeartPresenter extends BleConnectStateContract.IBleConnectStatePresenter {
        void onRecordsLoaded(List<HeartRateRecord> records);
        void buildDateList(List<HeartRateRecord> records);

        void onMeasureStateChanged(int flag);

        void onRecordLoaded(HeartRateRecord heartRateRecord);

        void onDataRefresh();
    }
}
