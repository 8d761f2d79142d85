/*
 * Connects the alarm screen to its model. Construction shows a loading dialog and starts the
 * server fetch right away. saveAlarm shows a sending dialog before uploading. refreshAlarmList
 * reads only the local database and makes no network call.
 */
package com.calvoza.vastfit.ui.module.main.device.alarmclock;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

import java.util.List;

public class AlarmClockPresenter extends BluetoothPresenter<AlarmClockContract.IAlarmClockView, AlarmClockModel> implements AlarmClockContract.IAlarmClockPresenter {

  public AlarmClockPresenter(AlarmClockContract.IAlarmClockView view) {
    super(view);
    // getView and getModel are used in the constructor, right after the base constructor, so
    // creating the presenter starts the network fetch.
    getView().showLoadingDialogRes(R.string.loading);
    getModel().fetchAlarmsFromServer();
  }

  public void saveAlarm(AlarmInfo alarmInfo) {
    getView().showLoadingDialogRes(R.string.loading_sending);
    getModel().uploadAlarm(alarmInfo);
  }

  @Override
  public AlarmClockModel createModel() {
    return new AlarmClockModel(this);
  }

  @Override
  public void updateAlarmList(List<AlarmInfo> alarmInfoList) {
    getView().showAlarmList(alarmInfoList);
  }

  public void refreshAlarmList() {
    // Local database only. No server or device traffic happens here.
    List<AlarmInfo> alarmInfoList = getModel().queryLocalAlarms();
    getView().showAlarmList(alarmInfoList);
  }
}
