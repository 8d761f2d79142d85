/*
 * Holds the reminder shown on screen and applies each edit to it before asking the model to send
 * it. loadDrinkRemind must run before any setter, because the setters modify this stored object. A
 * null from the model becomes a new DrinkRemind.
 */
package com.calvoza.vastfit.ui.module.main.health.habit.drink;

import com.calvoza.vastfit.entity.device.DrinkRemind;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class DrinkWaterNoticePresenter extends BluetoothPresenter<DrinkWaterNoticeContract.IDrinkWaterNoticeView
        , DrinkWaterNoticeModel> implements DrinkWaterNoticeContract.IDrinkWaterNoticePresenter {

    /**
     * The object handed to the model on every save, so an edit and the later database write act on
     * the same instance.
     */
    private DrinkRemind drinkRemind;

    public DrinkWaterNoticePresenter(DrinkWaterNoticeContract.IDrinkWaterNoticeView view) {
        super(view);
    }

    @Override
    public void loadDrinkRemind(DrinkRemind drinkRemind) {
        // No stored reminder: a fresh one is shown and edited instead of passing null to the view.
        if (drinkRemind==null){
            drinkRemind = new DrinkRemind();
        }
        this.drinkRemind = drinkRemind;
        getView().showDrinkRemind(drinkRemind);
    }

    /**
     * 刷新喝水提醒数据
     */
    public void refreshDrinkRemind(){
        getModel().queryDrinkRemind();
    }

    /**
     * The picker's string is parsed and stored directly as the interval; a non-numeric string
     * throws NumberFormatException.
     */
    public void setIntervalTime(String minutes){
        drinkRemind.setInterval(Integer.parseInt(minutes));
        getModel().saveDrinkRemind(drinkRemind);
    }

    public void setNoticeEnabled(int switchState){
        drinkRemind.setSwitchState(switchState);
        getModel().saveDrinkRemind(drinkRemind);
    }

    /**
     * 设置时间区间
     * @param startHour 起始时间 时
     * @param startMinute 起始时间 分
     * @param endHour 截止时间 时
     * @param endMinute 截止时间 分
     */
    public void setTimeRange(String startHour,String startMinute,String endHour,String endMinute){
        // Each part is parsed, so "08" and "05" give 8 and 5. The whole reminder is sent after all
        // four are set.
        drinkRemind.setStartHour(Integer.valueOf(startHour));
        drinkRemind.setStartMinute(Integer.valueOf(startMinute));
        drinkRemind.setEndHour(Integer.valueOf(endHour));
        drinkRemind.setEndMinute(Integer.valueOf(endMinute));
        getModel().saveDrinkRemind(drinkRemind);
    }

    @Override
    public DrinkWaterNoticeModel createModel() {
        return new DrinkWaterNoticeModel(this);
    }
}
