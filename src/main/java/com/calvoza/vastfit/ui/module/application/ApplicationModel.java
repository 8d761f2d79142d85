/*
 * Keeps a device's alarm list consistent across the server, the local greenDAO table and the
 * watch. fetchAlarmClock downloads the server's alarms, merges them position by position with the
 * caller's list and passes the result to syncAlarmInfo. syncAlarmInfo uploads that list, replaces
 * the device's stored rows with the server's reply and sends the reply to the watch over
 * Bluetooth. When either request fails, the stored rows are reconciled against the list in hand
 * instead. Requests run on a new thread and every callback, with all its database writes, runs on
 * the Android main thread, and both the sync and the fallback paths finish by posting an
 * AlarmInfoEvent.
 */
package com.calvoza.vastfit.ui.module.application;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.data.greendao.AlarmInfoDao;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.eventbus.AlarmInfoEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.utils.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

public class ApplicationModel extends BluetoothModel<ApplicationContract.IApplicationPresenter>
        implements ApplicationContract.IApplicationModel {
    /**
     * Latest query result of this device's stored alarms, replaced each time syncAlarmInfo runs or
     * a fetch fails.
     */
    protected List<AlarmInfo> saveAlarmInfo;


    public ApplicationModel(ApplicationContract.IApplicationPresenter base) {
        super(base);
    }

    /*
     * 下载闹钟信息
     * */
    public void fetchAlarmClock(final List<AlarmInfo> listAlarmInfo) {
        // Drops greenDAO's cached entities so later queries build fresh objects from the table
        // instead of returning ones already held by the session.
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        // This list belongs to this fetch only; syncAlarmInfo keeps its own database snapshot.
        final List<AlarmInfo> mergedAlarmInfo = new ArrayList<>();
        baseApi.getAlarmClock(UserManager.getInstance().getAccessToken(), deviceId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<AlarmInfo>>() {
                    @Override
                    public void saveResult(final List<AlarmInfo> listRemoteAlarmClock) {
                        // Merge by position: the j-th local alarm is paired with the j-th remote
                        // alarm, and the local values win wherever they are written into the
                        // remote object.
                        if(listRemoteAlarmClock.size()>0){
                            for (int j = 0; j < listAlarmInfo.size(); j++) {
                                AlarmInfo alarmInfo = listAlarmInfo.get(j);
                                if (j < listRemoteAlarmClock.size()) {
                                    // Same id: the remote object is reused, carrying the local
                                    // values, only when one of the compared fields differs;
                                    // otherwise the local object is kept.
                                    if(Objects.equals(listAlarmInfo.get(j).getId(), listRemoteAlarmClock.get(j).getId())){
                                        if (isAlarmChanged(listAlarmInfo.get(j),listRemoteAlarmClock.get(j))){
                                            alarmInfo = copyAlarmInfo(listAlarmInfo.get(j),listRemoteAlarmClock.get(j));
                                        }
                                    }else if(!Objects.equals(listAlarmInfo.get(j).getId(), listRemoteAlarmClock.get(j).getId())){
                                        // Different ids at the same position: the remote object
                                        // keeps its own id but takes the local alarm's values.
                                        alarmInfo = copyAlarmInfo(listAlarmInfo.get(j),listRemoteAlarmClock.get(j));
                                    }
                                }
                                // Local alarms past the end of the remote list are kept unchanged,
                                // and remote alarms past the end of the local list are dropped.
                                // Example: local ids [1,2] and remote ids [1] give [remote 1 with
                                // local values, local 2].
                                mergedAlarmInfo.add(alarmInfo);
                            }
                        }else if(listAlarmInfo.size()>0){
                            // An empty server list means the caller's list is uploaded as it is;
                            // if both lists are empty, an empty list is still synced.
                            mergedAlarmInfo.addAll(listAlarmInfo);
                        }
                        syncAlarmInfo(mergedAlarmInfo);
                    }

                    @Override
                    public void errorCode(int code) {
                        // Download failed, so the table is brought in line with the caller's list
                        // without the server.
                        AlarmInfoDao alarmInfoDao = daoSession.getAlarmInfoDao();
                        saveAlarmInfo = alarmInfoDao.queryBuilder().where(AlarmInfoDao.Properties.DeviceId.eq(deviceId)).list();

                        for (AlarmInfo saveAlarmInfo1: saveAlarmInfo) {
                            // Matching goes through AlarmInfo.equals. Stored rows absent from the
                            // list are deleted, and rows found in it take only its state.
                            int index = listAlarmInfo.indexOf(saveAlarmInfo1);
                            if (index==-1){
                                alarmInfoDao.delete(saveAlarmInfo1);
                                continue;
                            }
                            saveAlarmInfo1.setState(listAlarmInfo.get(index).getState());
                            alarmInfoDao.update(saveAlarmInfo1);
                        }

                        // Alarms in the list that no stored row equals are inserted as new rows.
                        for (AlarmInfo alarmInfo: listAlarmInfo){
                            if (!saveAlarmInfo.contains(alarmInfo)){
                                alarmInfoDao.insert(alarmInfo);
                            }

                        }
                        EventBus.getDefault().post(new AlarmInfoEvent());
                    }
                });
    }

    /**
     * Compares type, time, weekday repeat and state; ids and remote id play no part, so two alarms
     * that differ only in those count as unchanged.
     */
    public boolean isAlarmChanged(AlarmInfo local,AlarmInfo online){
        if (local.getType()!=online.getType()){
            return true;
        }
        if (local.getHour()!=online.getHour()){
            return true;
        }
        if (local.getMinute()!=online.getMinute()){
            return true;
        }

        if (local.getWeekRepeat()!=online.getWeekRepeat()){
            return true;
        }

        if (local.getState()!=online.getState()){
            return true;
        }
        return false;
    }


    /**
     * Writes the local alarm's remote id and alarm values into the online object and returns that
     * same object. Its other fields, such as id, stay as the online object had them.
     */
    public AlarmInfo copyAlarmInfo(AlarmInfo local,AlarmInfo online){
        online.setRemoteId(local.getRemoteId());
        online.setType(local.getType());
        online.setHour(local.getHour());
        online.setMinute(local.getMinute());
        online.setWeekRepeat(local.getWeekRepeat());
        online.setState(local.getState());
        return online;
    }




    /**
     * 同步闹钟
     */
    public void syncAlarmInfo(final List<AlarmInfo> listAlarmInfo) {

        long deviceId = DeviceManager.getInstance().getDeviceId();

        final  AlarmInfoDao alarmInfoDao = daoSession.getAlarmInfoDao();
        WhereCondition deviceIdQuery = AlarmInfoDao.Properties.DeviceId.eq(deviceId);
        // Snapshot taken before the upload, so a successful reply can delete exactly these rows
        // and a failure can reconcile against them.
        final List<AlarmInfo> storedAlarmInfo = alarmInfoDao.queryBuilder().where(deviceIdQuery).list();
        saveAlarmInfo = storedAlarmInfo;

        String strData = JsonUtils.toJson(listAlarmInfo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strData);
        baseApi.syncAlarmClock(UserManager.getInstance().getAccessToken(), body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<AlarmInfo>>() {
                    @Override
                    public void saveResult(List<AlarmInfo> listAlarmInfo) {
                        // Deleting first removes alarms the server no longer returns; the reply is
                        // then written in as the device's full list.
                        alarmInfoDao.deleteInTx(storedAlarmInfo);
                        alarmInfoDao.insertOrReplaceInTx(listAlarmInfo);

                            //同步到手表
                            String macAddress = DeviceManager.getInstance().getDeviceMac();
                            // The watch receives the server's reply, not the list that was
                            // uploaded.
                            byte[] result = ProtocolAppToDevice.buildAlarmClockData(listAlarmInfo);
                            bleManager.sendData(macAddress, result);

                        EventBus.getDefault().post(new AlarmInfoEvent());
                    }

                    @Override
                    public void errorCode(int code) {

                        // Upload failed: the same reconciliation as the fetch failure path, run
                        // against the snapshot and the list that was meant to be uploaded.
                        for (AlarmInfo saveAlarmInfo1: storedAlarmInfo) {
                            int index = listAlarmInfo.indexOf(saveAlarmInfo1);
                            if (index==-1){
                                alarmInfoDao.delete(saveAlarmInfo1);
                                continue;
                            }
                            saveAlarmInfo1.setState(listAlarmInfo.get(index).getState());
                            alarmInfoDao.update(saveAlarmInfo1);
                        }

                        for (AlarmInfo alarmInfo: listAlarmInfo){
                            if (!storedAlarmInfo.contains(alarmInfo)){
                                alarmInfoDao.insert(alarmInfo);
                            }

                        }
                        EventBus.getDefault().post(new AlarmInfoEvent());
                    }
                });
    }

}
