/*
 * Holds the cycle record for the reminder page between the model and the view. It fills the record
 * from the model's load, falling back to a default when none is stored, and shows it. On each
 * switch change it sets one flag and hands the whole record to the model to send.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual.mode;

import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.ui.module.main.device.menstrual.MenstrualCyclePresenter;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class RemindersModePresenter extends BluetoothPresenter<RemindersModeContract.IRemindersModeView, RemindersModeModel>
        implements RemindersModeContract.IRemindersModePresenter {
    /**
     * This stays null until onCycleInfoLoaded runs, so requestCycleInfo has to complete before any
     * setter is called.
     */
    private MenstrualCycleInfo menstrualCycleInfo;

    public RemindersModePresenter(RemindersModeContract.IRemindersModeView view) {
        super(view);
    }

    public void setCycleReminderEnabled(int isChecked) {
        menstrualCycleInfo.setCycleReminders(isChecked);
        getModel().sendCycleInfo(menstrualCycleInfo);
    }

    public void setOvulationReminderEnabled(int isChecked) {
        menstrualCycleInfo.setOvulationReminder(isChecked);
        getModel().sendCycleInfo(menstrualCycleInfo);
    }

    public void setOvulationEndReminderEnabled(int isChecked) {
        menstrualCycleInfo.setOvulationEndReminder(isChecked);
        getModel().sendCycleInfo(menstrualCycleInfo);
    }

    public void setOvulationPeakReminderEnabled(int isChecked) {
        menstrualCycleInfo.setOvulationPeakReminder(isChecked);
        getModel().sendCycleInfo(menstrualCycleInfo);
    }

    @Override
    public void onCycleInfoLoaded(MenstrualCycleInfo menstrualCycleInfo) {
        // An empty table yields null here; the default record lets the switches show and be
        // toggled before anything has been saved.
        if (menstrualCycleInfo == null) {
            menstrualCycleInfo = MenstrualCyclePresenter.createDefaultCycleInfo();
        }
        this.menstrualCycleInfo = menstrualCycleInfo;
        getView().showReminderSettings(menstrualCycleInfo);
    }

    public void requestCycleInfo() {
        getModel().loadCycleInfo();
    }

    @Override
    public RemindersModeModel createModel() {
        return new RemindersModeModel(this);
    }
}
