/*
 * Stores alarms in the greenDAO AlarmInfo table, filtered by the current device id. It syncs that
 * table with the server and pushes the full stored list to the watch over Bluetooth. A server
 * fetch deletes local alarms missing from the server list, upserts the rest, and then pushes. An
 * upload updates the local row only on success, and both outcomes push the stored list. EventBus
 * handlers reload the list for the presenter after alarm changes and after a device answer to
 * command 106.
 */
package com.calvoza.vastfit.ui.module.main.device.alarmclock;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.data.greendao.AlarmInfoDao;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.eventbus.AlarmInfoEvent;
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

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

public class AlarmClockModel extends BluetoothModel<AlarmClockContract.IAlarmClockPresenter> implements AlarmClockContract.IAlarmClockModel {

  private AlarmInfoDao alarmInfoDao;

  private AlarmInfo alarmInfo;

  public AlarmClockModel(AlarmClockContract.IAlarmClockPresenter presenter) {
    super(presenter);
    this.alarmInfoDao = daoSession.getAlarmInfoDao();
  }

  public void fetchAlarmsFromServer() {
    final long deviceId = DeviceManager.getInstance().getDeviceId();
    baseApi.getAlarmClock(UserManager.getInstance().getAccessToken(), deviceId).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())   //回到主线程更新UI
            .subscribe(new ApiObserver<List<AlarmInfo>>(this) {
              @Override
              public void saveResult(List<AlarmInfo> alarmInfoList) {
                // Removal depends on AlarmInfo equality as used by List.contains.
                List<AlarmInfo> dbAlarmInfos = AlarmClockModel.this.queryLocalAlarms();
                for (AlarmInfo alarmInfo : dbAlarmInfos) {
                  if (!alarmInfoList.contains(alarmInfo)) {
                    // 删除的闹钟
                    AlarmClockModel.this.alarmInfoDao.delete(alarmInfo);
                  }
                }
                // Writes all server alarms in one transaction, inserting new ones and replacing
                // existing ones.
                AlarmClockModel.this.alarmInfoDao.insertOrReplaceInTx(alarmInfoList);
                pushAlarmsToDevice();
              }

              @Override
              public void errorCode(int code) {
                super.errorCode(code);
                pushAlarmsToDevice();
              }
            });
  }

  public List<AlarmInfo> queryLocalAlarms() {
    // Clearing the session drops greenDAO's cached entities, so the query returns current rows
    // instead of cached objects.
    daoSession.clear();
    final long deviceId = DeviceManager.getInstance().getDeviceId();
    WhereCondition filter = AlarmInfoDao.Properties.DeviceId.eq(deviceId);
    return alarmInfoDao.queryBuilder().where(filter).list();
  }

  public final void pushAlarmsToDevice() {
    final List<AlarmInfo> alarmInfoList = queryLocalAlarms();
    // The view is updated before the packet is built and sent to the connected device.
    getPresenter().updateAlarmList(alarmInfoList);
    byte[] data = ProtocolAppToDevice.buildAlarmClockData(alarmInfoList);
    bleManager.sendData(getConnectedDevice(), data);
  }

  public void uploadAlarm(final AlarmInfo alarmInfo) {
    final String alarmJson = JsonUtils.toJson(alarmInfo);
    baseApi.updateAlarmClock(UserManager.getInstance().getAccessToken(), createJsonBody(alarmJson)).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())   //回到主线程更新UI
            .subscribe(new ApiObserver<Object>(this) {
              @Override
              public void errorCode(int code) {
                super.errorCode(code);
                pushAlarmsToDevice();
              }

              @Override
              public void saveResult(Object o) {
                // The local row changes only after the server accepts the upload. On error, the
                // device gets the stored, unchanged list.
                AlarmClockModel.this.alarmInfoDao.update(alarmInfo);
                pushAlarmsToDevice();
              }
            });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAlarmInfo(AlarmInfoEvent alarmInfoEvent) {
    // Only refreshes the view. Nothing is sent to the device here.
    List<AlarmInfo> alarmInfoList = queryLocalAlarms();
    getPresenter().updateAlarmList(alarmInfoList);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeviceAnswer(DeviceAnswerEvent deviceAnswerEvent) {
    if (deviceAnswerEvent.getCommand() == 106) {
      // Success and failure are only logged differently. Both paths reload the list and call the
      // presenter's onViewReady.
      if (deviceAnswerEvent.isSuccess()) {
        Logger.d("设置闹钟成功");
      } else {
        Logger.d("设置闹钟失败");
      }
      List<AlarmInfo> alarmInfoList = queryLocalAlarms();
      getPresenter().updateAlarmList(alarmInfoList);
      getPresenter().onViewReady();
    }
  }
}
