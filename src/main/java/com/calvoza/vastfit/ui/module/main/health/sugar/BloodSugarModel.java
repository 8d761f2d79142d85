/*
 * Serves blood-sugar data to the presenter and forwards device events to it. On construction it
 * reads every record for the device and hands them to the presenter's loadRecords. Later queries
 * push their results back through uploadRecords or editRecord instead of returning them. Reference
 * and standard values come straight from the shared reference store. A measurement setting is
 * turned into a command packet and sent over the inherited Bluetooth manager.
 */
package com.calvoza.vastfit.ui.module.main.health.sugar;

import com.calvoza.vastfit.data.BloodSugarData;
import com.calvoza.vastfit.data.BloodSugarReferenceData;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarRecord;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarReference;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarStandard;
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

public class BloodSugarModel extends BleConnectStateModel<BloodSugarContract.IBloodSugarPresenter> implements BloodSugarContract.IBloodSugarModel {

    private BloodSugarData bloodSugarData = BloodSugarData.getInstance();
    //设备id
    private long deviceId = DeviceManager.getInstance().getDeviceId();
    /**
     * Standards saved through this store are the ones getStandardByTime later reads.
     */
    private BloodSugarReferenceData bloodSugarReferenceData = BloodSugarReferenceData.getInstance();

    public BloodSugarModel(BloodSugarContract.IBloodSugarPresenter presenter) {
        super(presenter);
        // The device id is read once, when the model is built, so every query here uses that id.
        // Calling loadRecords in the constructor means the presenter's month lists are filled as
        // soon as createModel runs.
        List<BloodSugarRecord> list = bloodSugarData.getRecords(deviceId);
        getPresenter().loadRecords(list);
    }


    public void loadRecordByDate(String uploadTime) {
        BloodSugarRecord bloodSugarRecord = bloodSugarData.getRecordByDate(deviceId, uploadTime);
        if (bloodSugarRecord != null) {
            // The item list is reversed before it reaches the presenter. A missing record is still
            // passed on as null, so the view can show placeholders.
            Collections.reverse(bloodSugarRecord.getItems());//倒叙
        }
        getPresenter().editRecord(bloodSugarRecord);
    }

    public void loadRecordsByYearMonth(int year, int month) {
        List<BloodSugarRecord> list = bloodSugarData.getRecordsByYearMonth(deviceId, year, month);
        getPresenter().uploadRecords(list);
    }

    public List<BloodSugarReference> getReferences() {
        return bloodSugarReferenceData.getAllReferences();
    }

    public List<BloodSugarStandard> getStandards() {
        return bloodSugarReferenceData.getStandards();
    }

    /**
     * 根据时间(分钟)获得标准值
     */
    public BloodSugarStandard getStandardByTime(int minute) {
        return bloodSugarReferenceData.getStandardByTime(minute);
    }

    public BloodSugarStandard getStandardByIndex(int index) {
        return bloodSugarReferenceData.getStandardByIndex(index);
    }

    public void loadRecordsByDateRange(String beginDate, String endDate) {
        List<BloodSugarRecord> list = bloodSugarData.getRecordsByDateRange(deviceId, beginDate, endDate);
        getPresenter().uploadRecords(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent deviceAnswerEvent) {
        if (deviceAnswerEvent.getCommand() == 0x07) {
            deviceAnswerEvent.isSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent healthDataEvent) {
        int type = healthDataEvent.getType();
        // Only health data of type 0x06 triggers a refresh, and the refresh makes the view clear
        // what it shows.
        if (type == 0x06) {
            getPresenter().refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent event) {
        int type = event.getSensorType();
        int state = event.getValue();
        // Sensor types other than 0x06 and 0x00 are ignored. For those two, the event value is
        // passed on unchanged as the tab to show.
        if (0x06 != type && 0x00 != type) {
            return;
        }
        getPresenter().selectTab(state);
    }

    public void sendSugarSetting(int countdown, int bloodSugarValue) {
        // The countdown and value are encoded into a command packet and sent to whichever device
        // the base model reports as connected.
        byte[] bloodSugar = ProtocolAppToDevice.getBloodSugarCommand(countdown, bloodSugarValue);
        bleManager.sendData(getConnectedDevice(), bloodSugar);
    }

    public void saveStandards(List<BloodSugarStandard> standards) {
        bloodSugarReferenceData.saveStandards(standards);
    }
}
