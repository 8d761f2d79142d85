/*
 * Declares the view and presenter interfaces for the blood sugar page, each extending the matching
 * Bluetooth connection-state contract; the model interface declares no methods.
 */
package com.calvoza.vastfit.ui.module.main.health.sugar;

import com.calvoza.vastfit.entity.health.sugar.BloodSugarInfo;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarRecord;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStateContract;

import java.util.List;

/**
 * 血糖Mvp接口定义
 *
 */
public interface BloodSugarContract {

   interface IBloodSugarView extends BleConnectStateContract.IBleConnectStateView {
        /**
         * Count, minimum and maximum arrive already formatted as strings; this variant carries
         * BloodSugarInfo items, while showRecords carries BloodSugarRecord items.
         */
        void showSummary(String count, String minValue, String maxValue,List<BloodSugarInfo> list);
        void showMeasureState(int flag);
        void showRecords(String count, String minValue, String maxValue, List<BloodSugarRecord> list);

       void clearData();
   }

   interface IBloodSugarPresenter extends BleConnectStateContract.IBleConnectStatePresenter {


        void uploadRecords(List<BloodSugarRecord> list);
        void editRecord(BloodSugarRecord record);
        void loadRecords(List<BloodSugarRecord> records);

       void selectTab(int index);

       void refreshData();
   }

    interface IBloodSugarModel {


    }
}
