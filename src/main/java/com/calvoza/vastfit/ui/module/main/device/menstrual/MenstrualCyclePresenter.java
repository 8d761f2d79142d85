/*
 * Holds the current cycle record between model and view and turns each user edit into a device
 * send. loadCycleInfo sets the cached record, falling back to defaults when storage is empty, then
 * tells the view the switch state. Every save method therefore needs a completed load first. Cycle
 * length and the switch edit the cached record. Period length, start date and reminder time edit a
 * fresh copy from storage when one exists.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class MenstrualCyclePresenter extends BluetoothPresenter<MenstrualCycleContract.IMenstrualCycleView, MenstrualCycleModel> implements MenstrualCycleContract.IMenstrualCyclePresenter {

    /**
     * Null until the first loadCycleInfo; after that it is the record the view reads through
     * getCycleInfo.
     */
    private MenstrualCycleInfo menstrualCycleInfo;

    public MenstrualCyclePresenter(MenstrualCycleContract.IMenstrualCycleView view) {
        super(view);
    }


    @Override
    public MenstrualCycleModel createModel() {
        return new MenstrualCycleModel(this);
    }

    public void saveCycleDay(int cycleDay) {
        menstrualCycleInfo.setMenstrualWeek(cycleDay);
        getModel().sendCycleInfo(menstrualCycleInfo);
    }

    public void saveCycleDuration(int cycleDuration) {
        // Edits a fresh copy read from storage, so changes held only in the cached record are not
        // sent along. With nothing stored, the cached defaults are used instead.
        MenstrualCycleInfo cycleInfo = getModel().queryCycleInfo();
        if (cycleInfo == null) {
            cycleInfo = menstrualCycleInfo;
        }
        cycleInfo.setMenstrualDayNumber(cycleDuration);
        getModel().sendCycleInfo(cycleInfo);
    }

    public void saveLastPeriod(long lastPeriod) {
        MenstrualCycleInfo cycleInfo = getModel().queryCycleInfo();
        if (cycleInfo == null) {
            cycleInfo = menstrualCycleInfo;
        }
        cycleInfo.setMenstrualStartDate(lastPeriod);
        getModel().sendCycleInfo(cycleInfo);
    }

    public void saveMenstrualEnabled(int enable) {
        menstrualCycleInfo.setMenstrualSwitch(enable);
        // Only this edit shows a loading dialog; setMenstrualEnabled closes it when the answer's
        // reload arrives.
        getView().showLoadingDialogRes(R.string.loading_sending);
        getModel().sendCycleInfo(menstrualCycleInfo);
    }

    public void saveReminderTime(int hour,int minute){
        MenstrualCycleInfo cycleInfo = getModel().queryCycleInfo();
        if (cycleInfo == null) {
            cycleInfo = menstrualCycleInfo;
        }
        cycleInfo.setMenstrualHour(hour);
        cycleInfo.setMenstrualMinute(minute);
        getModel().sendCycleInfo(cycleInfo);
    }

    @Override
    public void loadCycleInfo(MenstrualCycleInfo cycleInfo) {
        // defaults when nothing is stored yet
        if (cycleInfo == null) {
            cycleInfo = createDefaultCycleInfo();
        }
        menstrualCycleInfo = cycleInfo;
        getView().setMenstrualEnabled(cycleInfo.getMenstrualSwitch());
    }

    /**
     * The settings used while nothing is stored yet.
     */
    public static MenstrualCycleInfo createDefaultCycleInfo() {
        MenstrualCycleInfo cycleInfo = new MenstrualCycleInfo();
            // A 5-day period in a 28-day cycle with a reminder at hour 9, starting now. Fields not
            // set here keep the entity's own defaults.
            cycleInfo.setMenstrualDayNumber(5);
            cycleInfo.setMenstrualWeek(28);
            cycleInfo.setMenstrualHour(9);
            cycleInfo.setMenstrualStartDate(System.currentTimeMillis());
        return cycleInfo;
    }

    public MenstrualCycleInfo getCycleInfo(){
        return menstrualCycleInfo;
    }


    public void refreshData() {
        getModel().loadCycleInfo();
    }
}
