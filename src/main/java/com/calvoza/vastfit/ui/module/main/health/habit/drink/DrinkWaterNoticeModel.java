/*
 * Loads and saves the drink reminder for the current device. saveDrinkRemind only sends the
 * settings over Bluetooth. The database is written in onDeviceAnswer when the device's reply
 * arrives, and the reminder is then queried again and handed to the presenter. The reminder last
 * sent is kept in a field that these steps share.
 */
package com.calvoza.vastfit.ui.module.main.health.habit.drink;

import com.calvoza.vastfit.data.greendao.DrinkRemindDao;
import com.calvoza.vastfit.entity.device.DrinkRemind;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

public class DrinkWaterNoticeModel extends BluetoothModel<DrinkWaterNoticeContract.IDrinkWaterNoticePresenter> implements DrinkWaterNoticeContract.IDrinkWaterNoticeModel {

    /**
     * Captured at construction; the query filters on it and saved rows get it.
     */
    private long deviceId;
    private DrinkRemind drinkRemind;

    public DrinkWaterNoticeModel(DrinkWaterNoticeContract.IDrinkWaterNoticePresenter presenter) {
        super(presenter);
        deviceId = DeviceManager.getInstance().getDeviceId();
    }

    /**
     * 查询DB，获取喝水提醒
     */
    public void queryDrinkRemind(){
        AbstractDao session = daoSession.getDrinkRemindDao();
        WhereCondition deviceIdCon = DrinkRemindDao.Properties.DeviceId.eq(deviceId);
        // unique gives null when the device has no stored reminder; the presenter then substitutes
        // a new one.
        drinkRemind = (DrinkRemind) session.queryBuilder().where(deviceIdCon).unique();
        getPresenter().loadDrinkRemind(drinkRemind);
    }

    /**
     * 更新喝水提醒
     * @param drinkRemind 新的喝水提醒
     */
    public void saveDrinkRemind(DrinkRemind drinkRemind){
        this.drinkRemind = drinkRemind;
        byte[] bytes = ProtocolAppToDevice.getDrinkRemindData(drinkRemind.getSwitchState(), drinkRemind.getStartHour(), drinkRemind.getStartMinute(), drinkRemind.getEndHour(), drinkRemind.getEndMinute(), drinkRemind.getInterval());
        // Nothing is written to the database here; that waits for the device's answer.
        bleManager.sendData(getConnectedDevice(),bytes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event){
        // Only this one command is handled; answers to other commands fall through and change
        // nothing.
        switch (event.getCommand()){
            case (byte) 0x7E:
                if (event.isSuccess()){
                    // A reminder without a device id is given this device's id before saving, so
                    // the next query by device id finds it.
                    if (drinkRemind.getDeviceId()==0){
                        drinkRemind.setDeviceId(deviceId);
                    }
                    daoSession.getDrinkRemindDao().insertOrReplace(drinkRemind);
                } else {
                    // On failure the DAO's cached entities are dropped, so the next query reads
                    // the stored row instead of the edited object still in memory.
                    daoSession.getDrinkRemindDao().detachAll();
                }
                // On success or failure alike, the view is reloaded from the database.
                queryDrinkRemind();
                getPresenter().onViewReady();
                break;
        }
    }
}
