/*
 * Runs each alarm change as a server request. Inside the observer's saveResult callback it mirrors
 * the change in the local greenDAO table and pushes this device's full alarm list over Bluetooth.
 * Requests subscribe on a new thread and are observed on the main thread, so DAO writes and the
 * send happen there. The device's reply comes back later as a DeviceAnswerEvent.
 */
package com.calvoza.vastfit.ui.module.main.device.alarmclock.alarmnotice;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.data.greendao.AlarmInfoDao;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.utils.JsonUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAlarmNoticeModel extends BluetoothModel<AddAlarmNoticeContract.IAddAlarmNoticePresenter> implements AddAlarmNoticeContract.IAddAlarmNoticeModel{
    /**
     * Read once at construction; queryAlarms filters by this value for the model's lifetime.
     */
    private long deviceId;
    private AlarmInfoDao alarmInfoDao;

    public AddAlarmNoticeModel(AddAlarmNoticeContract.IAddAlarmNoticePresenter presenter) {
        super(presenter);
        alarmInfoDao = daoSession.getAlarmInfoDao();
        deviceId = DeviceManager.getInstance().getDeviceId();
    }

    public void addAlarm(AlarmInfo alarmInfo) {
        String str = JsonUtils.toJson(alarmInfo);
        baseApi.addAlarmClock(UserManager.getInstance().getAccessToken(), createJsonBody(str))
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiObserver<AlarmInfo>(this) {
            @Override
            public void saveResult(AlarmInfo result) {
                // The row stored locally is the object the server returned, not the one sent.
                alarmInfoDao.insert(result);
                sendAlarmsToDevice();
            }
        });
    }

    public void updateAlarm(AlarmInfo bean) {
        String str = JsonUtils.toJson(bean);
        baseApi.updateAlarmClock(UserManager.getInstance().getAccessToken(), createJsonBody(str))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    public void saveResult(Object result) {
                        // Here the caller's own object is written, since the response body is not
                        // used.
                        alarmInfoDao.update(bean);
                        sendAlarmsToDevice();
                    }
                });
    }

    public void deleteAlarm(AlarmInfo bean) {
        baseApi.deleteAlarmClock(UserManager.getInstance().getAccessToken(), bean.getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    public void saveResult(Object result) {
                        alarmInfoDao.delete(bean);
                        sendAlarmsToDevice();
                    }
                });

    }

    public List<AlarmInfo> queryAlarms() {
        // Clearing the session cache makes the query build fresh entities from the table instead
        // of reusing cached ones.
        daoSession.clear();
        return alarmInfoDao.queryBuilder().where(AlarmInfoDao.Properties.DeviceId.eq(deviceId)).list();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent deviceAnswerEvent) {
        int command = deviceAnswerEvent.getCommand();
        // Only this command is handled; other answers are ignored.
        if (command == 106){
            // Called on success and on failure alike; the outcome is only logged.
            getPresenter().onViewReady();
            boolean succeed = deviceAnswerEvent.isSuccess();
            if (succeed){
                Logger.d("设置闹钟成功");
            } else {
                Logger.d("设置闹钟失败");
            }
        }
    }

    private void sendAlarmsToDevice() {
        // The whole list goes out each time, so the device receives the complete set after any
        // single change.
        byte[] bytes = ProtocolAppToDevice.buildAlarmClockData(queryAlarms());
        bleManager.sendData(getConnectedDevice(), bytes);
    }
}
