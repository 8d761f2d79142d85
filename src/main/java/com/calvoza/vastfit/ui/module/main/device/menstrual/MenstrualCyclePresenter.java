package com.calvoza.vastfit.ui.module.main.device.menstrual;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class MenstrualCyclePresenter extends BluetoothPresenter<MenstrualCycleContract.IMenstrualCycleView, MenstrualCycleModel> implements MenstrualCycleContract.IMenstrualCyclePresenter {

    private MenstrualCycleInfo menstrualCycleInfo;

    public MenstrualCyclePresenter(MenstrualCycleContract.IMenstrualCycleView view) {
        super(view);
    }


    @Override
    public MenstrualCycleModel createModel() {
        return new MenstrualCycleModel(this);
    }

    /**
     * Edits the record held in memory. loadCycleInfo must have run first, otherwise that record is
     * null.
     */
    public void saveCycleDay(int cycleDay) {
        menstrualCycleInfo.setCycleDay(cycleDay);
        getModel().sendCycleInfo(menstrualCycleInfo);
    }

    public void saveCycleDuration(int cycleDuration) {
        // Edits a fresh copy from the database, so unsent changes on the held record are not
        // included.
        MenstrualCycleInfo cycleInfo = getModel().queryCycleInfo();
        cycleInfo.setCycleDuration(cycleDuration);
        getModel().sendCycleInfo(cycleInfo);
    }

    public void saveLastPeriod(long lastPeriod) {
        MenstrualCycleInfo cycleInfo = getModel().queryCycleInfo();
        cycleInfo.setLastPeriodTime(lastPeriod);
        getModel().sendCycleInfo(cycleInfo);
    }

    /**
     * The loading dialog opened here is closed by setMenstrualEnabled after the device answer
     * triggers a reload.
     */
    public void saveMenstrualEnabled(int enable) {
        menstrualCycleInfo.setEnabled(enable);
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().sendCycleInfo(menstrualCycleInfo);
    }

    public void saveReminderTime(int hour,int minume){
        MenstrualCycleInfo cycleInfo = getModel().queryCycleInfo();
        cycleInfo.setRemindHour(hour);
        cycleInfo.setRemindMinute(minume);
        getModel().sendCycleInfo(cycleInfo);
    }

    @Override
    public void loadCycleInfo(MenstrualCycleInfo cycleInfo) {
        // defaults when nothing is stored yet
        if (cycleInfo == null) {
            cycleInfo = new MenstrualCycleInfo();
            cycleInfo.setCycleDuration(5);
            cycleInfo.setCycleDay(28);
            cycleInfo.setRemindHour(9);
            cycleInfo.setLastPeriodTime(System.currentTimeMillis());
        }
        menstrualCycleInfo = cycleInfo;
        getView().setMenstrualEnabled(cycleInfo.getEnabled());
    }

    public MenstrualCycleInfo getCycleInfo(){
        return menstrualCycleInfo;
    }


    public void refreshData() {
        getModel().loadCycleInfo();
    }
}
