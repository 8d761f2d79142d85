/*
 * Fetches blood oxygen records for the current device from the BloodOxygenData singleton, hands
 * them to the presenter, and sends measure start and stop commands over BLE. The constructor
 * passes every stored record to the presenter's buildDateList straight away, so the picker's month
 * list exists before any load. Main-thread event-bus subscribers forward new health data and
 * sensor state reports to the presenter.
 */
package com.calvoza.vastfit.ui.module.main.health.oxygen;

import com.calvoza.vastfit.data.BloodOxygenData;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenRecord;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.HealthDataEvent;
import com.calvoza.vastfit.eventbus.SensorDataControlEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStateModel;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class BloodOxygenModel extends BleConnectStateModel<BloodOxygenContract.IBloodOxygenPresenter> implements BloodOxygenContract.IBloodOxygenModel {
    /**
     * Read once at construction and final, so later device changes do not affect which records
     * this model queries.
     */
    private final long deviceId;
    private final BloodOxygenData bloodOxygenData;

    public BloodOxygenModel(BloodOxygenContract.IBloodOxygenPresenter presenter) {
        super(presenter);
        bloodOxygenData = BloodOxygenData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();
        List<BloodOxygenRecord> recordList = bloodOxygenData.getRecords(deviceId);
        getPresenter().buildDateList(recordList);
    }

    /**
     * 获取天的数据
     */
    public void loadDayRecord(String date) {
        BloodOxygenRecord record = bloodOxygenData.getDayRecord(deviceId, date);
        if (record != null) {
            // Reverses the record's info list in place, so the day view gets readings in the
            // opposite of their stored order. When the day has no record nothing is reversed, and
            // the null still reaches the presenter.
            Collections.reverse(record.getInfoList());
        }
        getPresenter().showSelectedRecord(record);
    }

    /**
     * 获取月的数据
     */
    public void loadMonthRecords(int year, int month) {
        List<BloodOxygenRecord> recordList = bloodOxygenData.getMonthRecords(deviceId, year, month);
        getPresenter().summarizeRecords(recordList);
    }

    /**
     * 获取周的数据
     */
    public void loadWeekRecords(String startDate, String endDate) {
        List<BloodOxygenRecord> recordList = bloodOxygenData.getWeekRecords(deviceId, startDate, endDate);
        getPresenter().summarizeRecords(recordList);
    }

    public void sendMeasureCommand(int flag) {
        byte[] data = ProtocolAppToDevice.buildBloodOxygenMeasureCommand(flag);
        // The command bytes depend only on flag; bleManager and getConnectedDevice come from
        // BleConnectStateModel.
        bleManager.sendData(getConnectedDevice(), data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent deviceAnswerEvent) {
        switch (deviceAnswerEvent.getCommand()) {
            case 7:
                deviceAnswerEvent.isSuccess();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event) {
        // Only health data events of type 5 trigger a reload; every other type is ignored.
        if (event.getType() == 5) {
            getPresenter().refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent sensorDataControlEvent) {
        int action = sensorDataControlEvent.getSensorType();
        int state = sensorDataControlEvent.getValue();
        switch (action) {
            // Sensor types 3 and 0 are handled the same way: the event's value becomes the view's
            // measure state.
            case 3:
            case 0:
                getPresenter().updateMeasureState(state);
                break;
            default:
                break;
        }
    }
}
