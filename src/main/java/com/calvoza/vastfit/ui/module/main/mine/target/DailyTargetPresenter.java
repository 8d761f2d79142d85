/*
 * Keeps the daily goals for the target screen. fetchTarget shows a loading dialog and asks the
 * model for the stored TargetInfo. The answer arrives through updateTargetInfo, which closes the
 * dialog, keeps the object and shows it. updateTarget edits that same kept TargetInfo with one
 * picker's values and hands it back to the model to save, so a target must be loaded before it is
 * edited. applyUnitSetting stores the unit choice that getUnitIndex reads.
 */
package com.calvoza.vastfit.ui.module.main.mine.target;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.TargetInfo;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class DailyTargetPresenter extends BluetoothPresenter<DailyTargetContract.IDailyTargetView, DailyTargetModel> implements DailyTargetContract.IDailyTargetPresenter {

    private TargetInfo targetInfo;
    private UnitSetting unitSetting;

    public DailyTargetPresenter(DailyTargetContract.IDailyTargetView view) {
        super(view);
    }

    @Override
    public DailyTargetModel createModel() {
        return new DailyTargetModel(this);
    }

    public void fetchTarget() {
        getView().showLoadingDialogRes(R.string.loading);
        getModel().requestTargetInfo();
    }

    /**
     * The picker's view id decides which fields change. args holds decimal strings: two (hours,
     * then minutes) for the sleep or sport time rows and one for the others. For example, args
     * {"7","30"} on the sleep row gives 7 h 30 min. An id that matches no row changes nothing but
     * still saves.
     */
    public void updateTarget(int viewId, String ...args) {
        if (viewId == R.id.lrtv_daily_sleep_target) {
            targetInfo.setSleepHour(Integer.valueOf(args[0]));
            targetInfo.setSleepMinute(Integer.valueOf(args[1]));
        } else if (viewId == R.id.lrtv_daily_daily_steps_target) {
            targetInfo.setStepNumber(Integer.valueOf(args[0]));
        } else if (viewId == R.id.lrtv_daily_sport_distance_target) {
            targetInfo.setSportDistance(Integer.valueOf(args[0]));
        } else if (viewId == R.id.lrtv_daily_sport_time_target) {
            targetInfo.setSportHour(Integer.valueOf(args[0]));
            targetInfo.setSportMinute(Integer.valueOf(args[1]));
        } else if (viewId == R.id.lrtv_daily_calorie_target) {
            targetInfo.setSportCalories(Integer.valueOf(args[0]));
        }
        getModel().saveTargetInfo(targetInfo);
    }

    @Override
    public void applyUnitSetting(UnitSetting unitSetting) {
        // A null setting falls back to a default UnitSetting, so getUnitIndex has a value to read.
        this.unitSetting = (unitSetting == null) ? new UnitSetting() : unitSetting;
    }

    @Override
    public void updateTargetInfo(TargetInfo targetInfo) {
        getView().dismissLoadingDialog();
        if (targetInfo == null) {
            targetInfo = new TargetInfo();
        }
        // The clamp below edits the kept object as well, since it is the same reference that is
        // shown and later saved.
        this.targetInfo = targetInfo;
        if (targetInfo.getSportCalories() < 200) {// 卡路里目标最低为200
            targetInfo.setSportCalories(200);
        }
        getView().showTargetInfo(targetInfo);
    }

    public int getUnitIndex() {
        return unitSetting.getDistanceUnit();
    }

    public TargetInfo getTargetInfo() {
        if (targetInfo == null) {
            targetInfo = new TargetInfo();
        }
        return targetInfo;
    }

}
