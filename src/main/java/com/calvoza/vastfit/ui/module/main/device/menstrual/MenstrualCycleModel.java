/*
 * Reads the single stored cycle record from the database, sends edited records to the device over
 * Bluetooth, and saves a record only after the device confirms it. sendCycleInfo remembers the
 * record it sent. The matching answer event then writes that record as the only row and reloads,
 * handing the result to the presenter. On a failed answer nothing is written, but the reload still
 * runs.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual;

import com.calvoza.vastfit.data.greendao.MenstrualCycleInfoDao;
import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class MenstrualCycleModel extends BluetoothModel<MenstrualCycleContract.IMenstrualCyclePresenter> implements MenstrualCycleContract.IMenstrualCycleModel {

    private MenstrualCycleInfoDao menstrualCycleInfoDao;
    private MenstrualCycleInfo menstrualCycleInfo;

    public MenstrualCycleModel(MenstrualCycleContract.IMenstrualCyclePresenter presenter) {
        super(presenter);
        menstrualCycleInfoDao = daoSession.getMenstrualCycleInfoDao();
    }

    public MenstrualCycleInfo queryCycleInfo() {
        // Clearing the session cache makes the query read rows from the database instead of
        // reusing cached entities the presenter may have edited.
        daoSession.clear();
        // Returns null when the table is empty, and the presenter then substitutes defaults.
        return menstrualCycleInfoDao.queryBuilder().unique();
    }

    public void loadCycleInfo() {
        menstrualCycleInfo = queryCycleInfo();
        getPresenter().loadCycleInfo(menstrualCycleInfo);
    }

    public void sendCycleInfo(MenstrualCycleInfo menstrualCycleInfo) {
        this.menstrualCycleInfo = menstrualCycleInfo;
        // The start date goes out in whole seconds; for example, 86,400,000 ms becomes 86,400.
        byte[] data = ProtocolAppToDevice.buildMenstrualCycle(1, (int) (menstrualCycleInfo.getMenstrualStartDate() / 1000), menstrualCycleInfo.getMenstrualDayNumber(), menstrualCycleInfo.getMenstrualWeek(), menstrualCycleInfo.getMenstrualHour(), menstrualCycleInfo.getMenstrualMinute(), menstrualCycleInfo.getMenstrualSwitch(), menstrualCycleInfo.getCycleReminders(), menstrualCycleInfo.getOvulationReminder(), menstrualCycleInfo.getOvulationPeakReminder(), menstrualCycleInfo.getOvulationEndReminder());
        bleManager.sendData(getConnectedDevice(), data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // answer to the menstrual cycle command
        if (event.getCommand() == 133) {
            if (event.isSuccess()) {
                // Deleting first keeps the table at one row, which the unique query in
                // queryCycleInfo relies on.
                menstrualCycleInfoDao.deleteAll();
                menstrualCycleInfoDao.insertOrReplace(menstrualCycleInfo);
            }
            loadCycleInfo();
        }
    }
}
