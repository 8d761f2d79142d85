/*
 * Loads and saves the current device's unit setting. It reads the row matching the device id from
 * the local database, sends edited settings to the device over Bluetooth, and stores them when the
 * device confirms. The device id is taken once at construction. The unitSetting field holds the
 * last object loaded or sent, so the answer handler knows what to store.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.unit;

import com.calvoza.vastfit.data.greendao.UnitSettingDao;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

public class UnitSettingModel extends BluetoothModel<UnitSettingContract.IUnitSettingPresenter> implements UnitSettingContract.IUnitSettingModel{
    private long deviceId;
    private UnitSetting unitSetting;

    public UnitSettingModel(UnitSettingContract.IUnitSettingPresenter presenter) {
        super(presenter);
        deviceId=DeviceManager.getInstance().getDeviceId();
    }

    /**
     * 从本地数据库读取设备相关单位设置
     * */
    public void loadUnitSetting(){
        AbstractDao unitSettingDao = daoSession.getUnitSettingDao();
        WhereCondition condition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        // unique() yields null when no row exists for this device; the presenter replaces null
        // with a new UnitSetting.
        unitSetting =(UnitSetting) unitSettingDao.queryBuilder().where(condition).unique();
        getPresenter().updateUnitSetting(unitSetting);
    }

    /**
     * 保存指定信息所修改的资料
     * */
    public void saveUnitSetting(UnitSetting unitSetting) {
        this.unitSetting=unitSetting;
        // A setting with device id 0 is tied to the current device before sending, so
        // loadUnitSetting can find the stored row later.
        if (unitSetting.getDeviceId()==0){
            unitSetting.setDeviceId(deviceId);
        }
        //发送蓝牙指令
        byte[] sendCMD= ProtocolAppToDevice.buildUnitSetting(unitSetting.getWeightUnit(),unitSetting.getDistanceUnit(),unitSetting.getTempUnit());
        // A sent setting is stored when the device accepts it. Without a connected device nothing
        // answers, so the setting is stored at once.
        if (!bleManager.sendData(getConnectedDevice(),sendCMD)) {
            daoSession.getUnitSettingDao().insertOrReplace(unitSetting);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent deviceAnswerEvent){
        // Only answers with command 121 are handled here, and only after a setting has been loaded
        // or sent.
        if(deviceAnswerEvent.getCommand()==121 && unitSetting != null){
            if(deviceAnswerEvent.isSuccess()){
                //发送成功
                if (unitSetting.getDeviceId()==0){
                    unitSetting.setDeviceId(deviceId);
                }
                daoSession.getUnitSettingDao().insertOrReplace(unitSetting);
            } else {
                // On refusal the cached entities are dropped, so the reload reads the stored row
                // instead of the object the presenter edited in memory.
                daoSession.getUnitSettingDao().detachAll();
            }
            // The screen is reloaded from the database whether or not the device accepted, so a
            // refused change shows the stored units again.
            loadUnitSetting();
            getPresenter().onViewReady();

        }
    }

}
