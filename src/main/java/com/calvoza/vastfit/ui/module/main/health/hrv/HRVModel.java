/*
 * Reads stored HRV records for one device and hands them to the presenter. It also sends the
 * start/stop measure command over BLE and relays EventBus device events back to the presenter on
 * the main thread. deviceId is read once in the constructor, so every later load uses the device
 * known at creation. The constructor also passes all stored records to initDates before any load
 * method can run.
 */
package com.calvoza.vastfit.ui.module.main.health.hrv;

import com.calvoza.vastfit.data.HRVData;
import com.calvoza.vastfit.entity.health.hrv.HRVRecord;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.HealthDataEvent;
import com.calvoza.vastfit.eventbus.SensorDataControlEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStateModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HRVModel extends BleConnectStateModel<HRVContract.IHRVPresenter> implements HRVContract.IHRVModel {
    private final HRVData hrvData;
    private final long deviceId;

    public HRVModel(HRVContract.IHRVPresenter presenter) {
        super(presenter);
        hrvData = HRVData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();
        List<HRVRecord> allRecord = hrvData.getRecords(deviceId);
        getPresenter().initDates(allRecord);
    }

    public void loadRecord(String dateStr) {
        HRVRecord record = hrvData.getRecord(deviceId, dateStr);
        getPresenter().onRecordLoaded(record);
    }

    public void loadMonthRecords(int year, int month) {
        List<HRVRecord> list = hrvData.getMonthRecords(deviceId, year, month);
        getPresenter().onRecordsLoaded(list);
    }

    public void loadWeekRecords(String startDate, String endDate) {
        List<HRVRecord> list = hrvData.getWeekRecords(deviceId, startDate, endDate);
        getPresenter().onRecordsLoaded(list);
    }

    public void sendMeasureCommand(int flag) {
        byte[] bytes = ProtocolAppToDevice.buildHrvMeasureCommand(flag);
        // The command goes to the device returned by getConnectedDevice, built from the 0/1 flag
        // the fragment passes in.
        bleManager.sendData(getConnectedDevice(), bytes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getCommand() == 35) {
            event.isSuccess();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event) {
        // Only health data of type 8 triggers a view refresh.
        if (event.getType() == 8) {
            getPresenter().onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent event) {
        int functionType = event.getSensorType();
        int value = event.getValue();
        // Sensor types 7 and 0 both pass the value on as the new measure state; other types are
        // ignored.
        if (functionType == 7) {
            getPresenter().onMeasureStateChanged(value);
        } else if (functionType == 0) {
            getPresenter().onMeasureStateChanged(value);
        }
    }

}
