/*
 * Keeps the current device's alarm list in step between the server, the local greenDAO table and
 * the band. getAlarmClock pulls the server list, prunes and rewrites local rows, and
 * updateAlarmClock pushes one edited alarm. Both end in sendCmdAlarmClock, which reads the table
 * back, hands it to the presenter and sends it over Bluetooth, even when the request fails.
 * Event-bus handlers refresh the presenter from the table when alarm data changes or when the
 * device answers with data type 106.
 */
package com.braviza.vastfit.ui.module.main.device.alarmclock;

import com.orhanobut.logger.Logger;
import com.braviza.vastfit.api.ApiObserver;
import com.braviza.vastfit.data.greendao.AlarmInfoDao;
import com.braviza.vastfit.entity.device.AlarmInfo;
import com.braviza.vastfit.eventbus.AlarmInfoEvent;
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

public class AlarmClockModel extends BluetoothModel<AlarmClockContract.IAlarmClockPresenter> implements AlarmClockContract.IAlarmClockModel {

    private AlarmInfo alarmInfo;
    private AlarmInfoDao alarmInfoDao;

    AlarmClockModel(AlarmClockContract.IAlarmClockPresenter presenter) {
        super(presenter);
        alarmInfoDao = daoSession.getAlarmInfoDao();
    }

    /**
     * Clears the session's identity cache first, so the query reads rows from the database instead
     * of returning cached entity objects. Only alarms whose DeviceId equals the current device id
     * are returned, and an empty list comes back when that device has none.
     */
    List<AlarmInfo> queryAlarmClock() {
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition eqAlarmCondition = AlarmInfoDao.Properties.DeviceId.eq(deviceId);
        return alarmInfoDao.queryBuilder()
                .where(eqAlarmCondition)
                .list();
    }

    @Override
    public void getAlarmClock() {

        long deviceId = DeviceManager.getInstance().getDeviceId();
        baseApi.getAlarmClock(UserManager.getInstance().getAccessToken(), deviceId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<AlarmInfo>>(this) {
                    @Override
                    protected void saveResult(List<AlarmInfo> data) {
                        // Local rows missing from the server reply, judged by AlarmInfo equals,
                        // are deleted before the reply is written, so alarms removed elsewhere
                        // vanish here too. Replacing in one transaction then adds or overwrites
                        // the rest.
                        List<AlarmInfo> alarmInfoList = queryAlarmClock();
                        for (AlarmInfo alarmInfo : alarmInfoList) {
                            if (!data.contains(alarmInfo))
                                alarmInfoDao.delete(alarmInfo);
                        }
                        alarmInfoDao.insertOrReplaceInTx(data);
                        sendCmdAlarmClock();
                    }

                    @Override
                    protected void errorCode(int code) {
                        // A failed fetch still pushes whatever is stored locally, so the screen
                        // and the device get the cached list.
                        super.errorCode(code);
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
                        // The local row changes only after the server accepts the edit.
                        alarmInfoDao.update(alarmInfo);
                        getPresenter().onRequestSuccess();
                        sendCmdAlarmClock();
                    }

                    @Override
                    protected void errorCode(int code) {
                        super.errorCode(code);
                        sendCmdAlarmClock();
                    }
                });

    }

    private void sendCmdAlarmClock() {
        List<AlarmInfo> infoList = queryAlarmClock();
        // 更新UI数据
        getPresenter().setAlarmClock(infoList);
        // The bytes are built from the same list just shown, so the device and the screen receive
        // identical data.
        byte[] bytes = ProtocolAppToDevice.alarmInfo(infoList);
        bleManager.sendData(getDevice(), bytes);
    }

    /*闹钟信息改变 刷新UI数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmInfo(AlarmInfoEvent event) {
        List<AlarmInfo> infoList = queryAlarmClock();
        getPresenter().setAlarmClock(infoList);
    }

    /*设备回应*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // The state only picks the log line. Whether the device reports success or failure, the
        // list is reloaded and the presenter is told the request succeeded.
        if (event.getDataType() == 106) {
            if (event.isState()) {
                Logger.d("设置闹钟成功");
            } else {
                Logger.d("设置闹钟失败");
            }
            List<AlarmInfo> infoList = queryAlarmClock();
            // 更新UI数据
            getPresenter().setAlarmClock(infoList);
            getPresenter().onRequestSuccess();
        }
    }

}
