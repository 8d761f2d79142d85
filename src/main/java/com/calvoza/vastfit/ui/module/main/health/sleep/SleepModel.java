/*
 * Reads stored sleep records for one device from SleepData and passes them to the presenter,
 * either as a single record or as a list to be averaged. The constructor already loads every
 * record for the device so the presenter can build its date lists. Two EventBus handlers run on
 * the main thread and react to device events.
 */
package com.calvoza.vastfit.ui.module.main.health.sleep;

import com.calvoza.vastfit.data.SleepData;
import com.calvoza.vastfit.entity.health.sleep.SleepRecord;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.HealthDataEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class SleepModel extends BluetoothModel<SleepContract.ISleepPresenter> implements SleepContract.ISleepModel {
    private SleepData sleepData = SleepData.getInstance();
    /**
     * Read once when the model is created, so every later load uses that device even if
     * DeviceManager switches device afterwards.
     */
    private long deviceId = DeviceManager.getInstance().getDeviceId();

    public SleepModel(SleepContract.ISleepPresenter presenter) {
        super(presenter);
        List<SleepRecord> listRecord = sleepData.getRecords(deviceId);
        // This runs inside the constructor, so the presenter's date lists are filled as soon as
        // the model exists.
        getPresenter().initSelectDates(listRecord);
    }

    public void loadRecordByDate(String date) {
        SleepRecord record = sleepData.getRecordByDate(deviceId, date);
        getPresenter().showRecord(record);
    }

    public void loadRecordsByMonth(int year, int month) {
        List<SleepRecord> listRecord = sleepData.getRecordsByMonth(deviceId, year, month);
        // Month and range loads both end in showAverage, so the view shows averages for either.
        getPresenter().showAverage(listRecord);
    }

    public void loadRecordsByRange(String start, String end) {
        List<SleepRecord> listRecord = sleepData.getRecordsByRange(deviceId, start, end);
        getPresenter().showAverage(listRecord);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        int commandType = event.getCommand();
        if (commandType == 7) {
            event.isSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event) {
        // new sleep data from the watch reloads what is shown
        if (event.getType() == 3) {
            getPresenter().refreshData();
        }
    }
}
