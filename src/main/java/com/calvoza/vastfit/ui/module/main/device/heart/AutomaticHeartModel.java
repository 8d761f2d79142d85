package com.calvoza.vastfit.ui.module.main.device.heart;

import com.calvoza.vastfit.data.greendao.DeviceSettingDao;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class AutomaticHeartModel extends BluetoothModel<AutomaticHeartContract.IAutomaticHeartPresenter> implements AutomaticHeartContract.IAutomaticHeartModel {



    private DeviceSetting deviceSetting;
    /**
     * The device id is read once, when the model is built.
     */
    private final long deviceId = DeviceManager.getInstance().getDeviceId();

    AutomaticHeartModel(AutomaticHeartContract.IAutomaticHeartPresenter presenter) {
        super(presenter);

    }

    @Override
    public void queryDeviceSetting() {
        DeviceSettingDao deviceSettingDao = daoSession.getDeviceSettingDao();
        WhereCondition condition = DeviceSettingDao.Properties.DeviceId.eq(deviceId);
        deviceSetting = deviceSettingDao.queryBuilder().where(condition).unique();
        // share one instance with the presenter so a new record gets saved
        if (deviceSetting == null) {
            deviceSetting = new DeviceSetting();
        }
        getPresenter().setDeviceSetting(deviceSetting);
    }

    @Override
    public void sendCmdHeartSetting(int value) {
        byte[] bytes = ProtocolAppToDevice.getAutomaticHeartTestCommand(value, value);
        bleManager.sendData(getConnectedDevice(), bytes);
    }

    /**
     * Runs on the main thread. For answer 136, the pending record is saved only when the answer
     * reports success. In both cases the record is queried again, the view is refreshed from it,
     * and the request is reported as finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        switch (event.getCommand()) {
            case 136:
                if (event.isSuccess()){
                    // A device id of 0 means the record is not tied to a device yet. Set it so the
                    // next query by deviceId finds this row.
                    if (deviceSetting.getDeviceId() == 0L){
                        deviceSetting.setDeviceId(deviceId);
                    }
                    DeviceSettingDao deviceSettingDao = daoSession.getDeviceSettingDao();
                    deviceSettingDao.insertOrReplace(deviceSetting);
                } else {
                    daoSession.getDeviceSettingDao().detachAll();
                }
                queryDeviceSetting();
                getPresenter().onViewReady();
                break;
        }
    }
}
