/*
 * Reads and writes the single stored menstrual cycle record and sends it to the connected device
 * over Bluetooth. loadCycleInfo queries the record and hands it, possibly null, to the presenter;
 * sendCycleInfo keeps the record it is given and packs its fields into a command. When the device
 * answers with command 0x85, the kept record is saved on success or dropped on failure, and the
 * record is then loaded again.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual.mode;

import com.calvoza.vastfit.data.greendao.MenstrualCycleInfoDao;
import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class RemindersModeModel extends BluetoothModel<RemindersModeContract.IRemindersModePresenter>
        implements RemindersModeContract.IRemindersModeModel {
    private MenstrualCycleInfoDao menstrualCycleInfoDao;
    /**
     * Holds the record last loaded or sent; onDeviceAnswer saves this one, so sendCycleInfo must
     * set it before the answer arrives.
     */
    private MenstrualCycleInfo menstrualCycleInfo;

    public RemindersModeModel(RemindersModeContract.IRemindersModePresenter presenter) {
        super(presenter);
        menstrualCycleInfoDao = daoSession.getMenstrualCycleInfoDao();
    }

    public void loadCycleInfo() {
        // unique() returns null on an empty table; the delete-then-insert in onDeviceAnswer keeps
        // the table at one row at most.
        menstrualCycleInfo = menstrualCycleInfoDao.queryBuilder().unique();
        getPresenter().onCycleInfoLoaded(menstrualCycleInfo);
    }

    public void sendCycleInfo(MenstrualCycleInfo menstrualCycleInfo) {
        this.menstrualCycleInfo = menstrualCycleInfo;
        long menstrualStartTime = menstrualCycleInfo.getMenstrualStartDate();
        int command = 1;
        // The start date is held in milliseconds and sent in seconds, so 1,700,000,000,000 ms
        // becomes 1,700,000,000.
        int menstrualTime = (int) (menstrualStartTime / 1000);
        int periodDays = menstrualCycleInfo.getMenstrualDayNumber();
        int cycleDays = menstrualCycleInfo.getMenstrualWeek();
        int reminderPeriodEnable = menstrualCycleInfo.getMenstrualSwitch();
        int reminderBeforeEnable = menstrualCycleInfo.getReminderBeforeEnable();
        int durationDaysBeforeStart = menstrualCycleInfo.getDurationDaysBeforeStart();
        int cycleReminderEnable = menstrualCycleInfo.getCycleReminders();
        int ovulatedEnable = menstrualCycleInfo.getOvulationReminder();
        int ovulatedPeakEnable = menstrualCycleInfo.getOvulationPeakReminder();
        int ovulatedEndEnable = menstrualCycleInfo.getOvulationEndReminder();
        byte[] data = ProtocolAppToDevice.buildMenstrualCycle(command, menstrualTime, periodDays, cycleDays, menstrualCycleInfo.getMenstrualHour(), menstrualCycleInfo.getMenstrualMinute(), reminderPeriodEnable,
                cycleReminderEnable, ovulatedEnable, ovulatedPeakEnable, ovulatedEndEnable);
        bleManager.sendData(getConnectedDevice(), data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        int cmd = event.getCommand();
        if (cmd == 0x85) {
            boolean setSuccess = event.isSuccess();
            if (setSuccess) {
                menstrualCycleInfoDao.deleteAll();
                menstrualCycleInfoDao.insertOrReplace(menstrualCycleInfo);
            } else {
                // Clearing the DAO's identity scope makes the following reload build the record
                // from the database instead of returning the edited object held in memory.
                menstrualCycleInfoDao.detachAll();
            }
            loadCycleInfo();
        }
    }
}
