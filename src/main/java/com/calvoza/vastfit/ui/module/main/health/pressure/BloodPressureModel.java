/*
 * Data and device side of the blood pressure screen. On construction it reads every stored record
 * for the current device and hands the records to the presenter to build the selectable dates.
 * Later loads query a day, week or month and pass the results back through presenter callbacks.
 * Measurement commands go out over Bluetooth, and main-thread EventBus handlers turn device events
 * into presenter calls.
 */
package com.calvoza.vastfit.ui.module.main.health.pressure;

import com.calvoza.vastfit.data.BloodPressureData;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureRecord;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.HealthDataEvent;
import com.calvoza.vastfit.eventbus.SensorDataControlEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStateModel;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodPressureModel extends BleConnectStateModel<BloodPressureContract.IBloodPressurePresenter> implements BloodPressureContract.IBloodPressureModel {

    private BloodPressureData bloodPressureData;

    /**
     * Captured once at construction, and every query in this class uses it.
     */
    private long deviceId;

    public BloodPressureModel(BloodPressureContract.IBloodPressurePresenter presenter) {
        super(presenter);
        this.bloodPressureData = BloodPressureData.getInstance();
        this.deviceId = DeviceManager.getInstance().getDeviceId();
        List<BloodPressureRecord> recordList = bloodPressureData.queryAll(deviceId);
        // Runs during construction, so whenever records are stored, the presenter's date list and
        // map are built as soon as the model exists.
        getPresenter().initDateRange(recordList);
    }

    public void loadDayRecord(String date) {
        BloodPressureRecord record = bloodPressureData.queryByDate(deviceId, date);
        if (null != record) {
            // Reverses the day's readings in place before the presenter sees them, so the list and
            // histogram show them in the opposite order to the storage query.
            Collections.reverse(record.getInfoList());
        }
        getPresenter().showDayRecord(record);
    }

    public void loadMonthRecords(int year, int month) {
        List<BloodPressureRecord> bloodPressureRecords = bloodPressureData.queryByMonth(deviceId, year, month);
        getPresenter().calculateAverages(bloodPressureRecords);
    }

    public void loadWeekRecords(String startTime, String endTime) {
        List<BloodPressureRecord> bloodPressureRecords = bloodPressureData.queryByRange(deviceId, startTime, endTime);
        getPresenter().calculateAverages(bloodPressureRecords);
    }

    public void sendMeasureCommand(int flag) {
        byte[] measureCommand = ProtocolAppToDevice.bloodPressureMeasure(flag);
        // The protocol class builds the start (1) or stop (0) packet, which goes to whichever
        // device the base model reports as connected.
        bleManager.sendData(getConnectedDevice(), measureCommand);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getCommand() == 7) {
            event.isSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event) {
        // Health data of type 4 makes the view reload its current date range.
        if (event.getType() == 4) {
            getPresenter().refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent event) {
        // Sensor types 2 and 0 both carry a measurement state, which is forwarded to the
        // fragment's button flag.
        if (event.getSensorType() == 2 || event.getSensorType() == 0) {
            getPresenter().onMeasureStateChanged(event.getValue());
        }
    }
}
