/*
 * Declares the three roles of the blood oxygen screen. The model has no methods of its own. The
 * presenter receives loaded records and measurement state and turns them into strings. The view
 * shows either one day's readings or a week or month summary and toggles the measure button.
 */
package com.calvoza.vastfit.ui.module.main.health.oxygen;

import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenInfo;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenRecord;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStateContract;

import java.util.List;

public interface BloodOxygenContract {
    // Minimal MVP contract used by the blood oxygen screen.
    interface IBloodOxygenModel {

    }

    interface IBloodOxygenPresenter extends BleConnectStateContract.IBleConnectStatePresenter {
        void summarizeRecords(List<BloodOxygenRecord> recordList);

        void buildDateList(List<BloodOxygenRecord> recordList);

        void updateMeasureState(int state);

        void showSelectedRecord(BloodOxygenRecord record);

        void refreshData();
    }

    interface IBloodOxygenView extends BleConnectStateContract.IBleConnectStateView {
        /**
         * Used for week and month summaries; records is null and the strings are "--" when nothing
         * was found.
         */
        void showRecordStats(String average, String min, String max, List<BloodOxygenRecord> records);

        void showDayData(String average, String min, String max, List<BloodOxygenInfo> infos);

        // View mirrors the model state and only toggles the start/stop UI.
        void setMeasureState(int state);

        void refreshData();
    }
}
