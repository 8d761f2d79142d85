/*
 * Reads heart-rate records for the current device from HeartRateData, hands them to the presenter,
 * and sends measure start/stop commands over Bluetooth. The device id is read once here and never
 * refreshed. The constructor also pushes all records to the presenter's buildDateList, so the
 * presenter must be able to accept that call while it is still creating its model. Main-thread
 * EventBus subscribers turn device events into presenter callbacks: new health data of the handled
 * type triggers a view refresh, and sensor reports update the measuring state.
 */
package com.calvoza.vastfit.ui.module.main.health.heart;

import com.calvoza.vastfit.data.HeartRateData;
import com.calvoza.vastfit.entity.health.heart.HeartRateRecord;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.HealthDataEvent;
import com.calvoza.vastfit.eventbus.SensorDataControlEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStateModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartModel extends BleConnectStateModel<HeartContract.IHeartPresenter> implements HeartContract.IHeartModel {

    /**
     * Singleton store of records; every query here passes the saved deviceId.
     */
    private HeartRateData heartRateData;

    private long deviceId;

    public HeartModel(HeartContract.IHeartPresenter iHeartPresenter) {
        super(iHeartPresenter);
        heartRateData = HeartRateData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();
        List<HeartRateRecord> recordList = heartRateData.getAllRecords(deviceId);
        getPresenter().buildDateList(recordList);
    }

    /**
     * time uses the yyyy-MM-dd form the fragment keeps in its label. A missing day yields null,
     * which the presenter turns into "--" placeholders.
     */
    public void queryRecordByTime(String time) {
        HeartRateRecord heartRateRecord = heartRateData.getRecordByDate(deviceId, time);
        getPresenter().onRecordLoaded(heartRateRecord);
    }

    public void queryRecordsByMonth(int year, int month) {
        List<HeartRateRecord> recordList = heartRateData.getRecordsByMonth(deviceId, year, month);
        getPresenter().onRecordsLoaded(recordList);
    }

    public void queryRecordsByWeek(String beginDate, String endDate) {
        List<HeartRateRecord> recordList = heartRateData.getRecordsByRange(deviceId, beginDate, endDate);
        getPresenter().onRecordsLoaded(recordList);
    }

    /**
     * flag is the 0/1 value from the fragment's toggle. The bytes are built by ProtocolAppToDevice
     * and sent to the device the base class reports as connected.
     */
    public void sendMeasureCommand(int flag) {
        byte[] data = ProtocolAppToDevice.buildHeartRateMeasureCommand(flag);
        bleManager.sendData(getConnectedDevice(), data);
    }

    /**
     * 手机收到的设备心率变化， 应答
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent deviceAnswerEvent) {
        int dataType = deviceAnswerEvent.getCommand();
        if (dataType == 7) {
            // 心率
            boolean value = deviceAnswerEvent.isSuccess();
        }
    }

    /**
     * 健康数据变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent healthDataEvent) {
        int dataType = healthDataEvent.getType();
        if (dataType == 2) {
            // 心率
            getPresenter().onDataRefresh();
        }
    }

    /**
     * 手机收到的设备上报， 测量中
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent sensorDataControlEvent) {
        // The reported value goes straight to the presenter as the measuring flag, where 0 means
        // stopped and any other value means measuring.
        int sensorType = sensorDataControlEvent.getSensorType();
        int detectionFlag = sensorDataControlEvent.getValue();
        if (sensorType == 1 || sensorType == 0) {
            getPresenter().onMeasureStateChanged(detectionFlag);
        }
    }

}
