/*
 * Carries out add, update and delete of a single alarm for the edit screen. Each one calls the
 * server, mirrors the accepted change in the local greenDAO table, then sends every stored alarm
 * of the device over Bluetooth. Success reaches the presenter only through onDeviceAnswer, when
 * the device answers with data type 106, so the screen waits for the band rather than for the
 * server. Server failures have no override here and go only to ApiObserver's own handling.
 */
package com.braviza.vastfit.ui.module.main.device.alarmclock.alarmnotice;

import com.orhanobut.logger.Logger;
import com.braviza.vastfit.api.ApiObserver;
import com.braviza.vastfit.data.greendao.AlarmInfoDao;
import com.braviza.vastfit.entity.device.AlarmInfo;
import com.braviza.vastfit.eventbus.DeviceAnswerEvent;
import com.braviza.vastfit.manager.DeviceManager;
import com.braviza.vastfit.manager.UserManager;
import com.braviza.vastfit.protocol.ProtocolAppToDevice;
import com.braviza.vastfit.ui.base.model.BluetoothModel;
import com.braviza.vastfit.utils.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class AddAlarmNoticeModel extends BluetoothModel<AddAlarmNoticeContract.IAddAlarmNoticePresenter>
        implements AddAlarmNoticeContract.IAddAlarmNoticeModel {
    private AlarmInfoDao alarmInfoDao;
    /**
     * Read once at construction, so every query and send in this model uses the device selected
     * when the screen opened.
     */
    private long deviceId;

    AddAlarmNoticeModel(AddAlarmNoticeContract.IAddAlarmNoticePresenter presenter) {
        super(presenter);
        alarmInfoDao = daoSession.getAlarmInfoDao();
        deviceId = DeviceManager.getInstance().getDeviceId();
    }


    @Override
    public void addAlarmClock(AlarmInfo alarmInfo) {
        String json = JsonUtils.classToJson(alarmInfo);
        baseApi.addAlarmClock(UserManager.getInstance().getAccessToken(), getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AlarmInfo>(this) {
                    @Override
                    protected void saveResult(AlarmInfo data) {
                        // The alarm returned by the server is stored, not the one submitted, so
                        // the local row matches the server's reply.
                        alarmInfoDao.insert(data);
                        sendCmdAlarmClock();
                    }
                });
    }

    @Override
    public void updateAlarmClock(AlarmInfo alarmInfo) {
        String json = JsonUtils.classToJson(alarmInfo);
        baseApi.updateAlarmClock(UserManager.getInstance().getAccessToken(), getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    protected void saveResult(Object data) {
                        alarmInfoDao.update(alarmInfo);
                        sendCmdAlarmClock();
                    }
                });

    }

    @Override
    public void deleteAlarmClock(AlarmInfo alarmInfo) {
        // Only the alarm's id is sent, and the local row is deleted after the server accepts.
        baseApi.deleteAlarmClock(UserManager.getInstance().getAccessToken(), alarmInfo.getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    protected void saveResult(Object data) {
                        alarmInfoDao.delete(alarmInfo);
                        sendCmdAlarmClock();
                    }
                });

    }


    private void sendCmdAlarmClock() {
        // The whole stored list for the device is sent, not just the changed alarm. The device
        // therefore receives the full list after each change, including an empty list after the
        // last alarm is deleted.
        byte[] bytes = ProtocolAppToDevice.alarmInfo(queryAlarmInfo());
        bleManager.sendData(getDevice(), bytes);
    }

    List<AlarmInfo> queryAlarmInfo() {
        // Clearing the session's identity cache makes the query read current rows instead of
        // cached entities.
        daoSession.clear();
        WhereCondition eqAlarmCondition = AlarmInfoDao.Properties.DeviceId.eq(deviceId);
        return alarmInfoDao.queryBuilder().where(eqAlarmCondition).list();
    }

    /*设备回应*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getDataType() == 106) {
            // Success is reported whether the device accepted or refused; the state only chooses
            // the log line.
            getPresenter().onRequestSuccess();
            if (event.isState()) {
                Logger.d("设置闹钟成功");
            } else {
                Logger.d("设置闹钟失败");
            }
        }
    }


}
