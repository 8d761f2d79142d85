/*
 * Data side of the temperature screen. It reads the current device's stored records through the
 * TempData singleton and its unit setting through greenDAO, then hands every result to the
 * presenter instead of returning it. EventBus handlers on the main thread filter device events by
 * numeric type and forward only the matching ones. sendMeasureCommand encodes a measure state and
 * writes it to the connected BLE device.
 */
package com.calvoza.vastfit.ui.module.main.health.temperature;

import com.calvoza.vastfit.data.TempData;
import com.calvoza.vastfit.data.greendao.UnitSettingDao;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.temp.TempInfo;
import com.calvoza.vastfit.entity.health.temp.TempRecord;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.HealthDataEvent;
import com.calvoza.vastfit.eventbus.SensorDataControlEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStateModel;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.greendao.query.WhereCondition;

public class TemperatureModel extends BleConnectStateModel<TemperatureContract.ITemperaturePresenter> implements TemperatureContract.ITemperatureModel {

    /**
     * Read once in the constructor; every record query and the unit lookup use this value.
     */
    private final long deviceId;
    private final UnitSettingDao unitSettingDao;
    private TempData tempData;

    /**
     * 温度实体  model
     */
    public TemperatureModel(TemperatureContract.ITemperaturePresenter presenter) {
        super(presenter);
        tempData = TempData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();
        unitSettingDao = daoSession.getUnitSettingDao();
        List<TempRecord> tempRecordLis = tempData.getRecords(deviceId);
        // Calls the presenter before this constructor returns, so the presenter must already
        // accept onRecordsLoaded at that point.
        getPresenter().onRecordsLoaded(tempRecordLis);
    }

    /**
     * 获取时间对应的温度记录
     *
     * @param time date
     */
    public void loadRecord(String time) {
        TempRecord tempRecord = tempData.getRecord(deviceId, time);
        if (tempRecord != null) {
            // 时间排序 最新的测量数据
            List<TempInfo> infoList = tempRecord.getTempInfoList();
            // Collections.reverse reorders in place the list that getTempInfoList returns, putting
            // the newest reading first. A null record skips this step and is still passed on.
            Collections.reverse(infoList);
        }
        getPresenter().onRecordSelected(tempRecord);
    }

    public void loadRecordsByMonth(int year, int month) {
        List<TempRecord> tempRecords = tempData.getRecordsByYearMonth(deviceId, year, month);
        getPresenter().showRangeRecords(tempRecords);
    }

    public void loadUnitSetting() {
        WhereCondition where = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        // unique() gives null when the device has no row, and the presenter receives that null.
        UnitSetting unitSetting = unitSettingDao.queryBuilder().where(where).unique();
        getPresenter().onUnitSettingLoaded(unitSetting);
    }

    /**
     * 每周体温记录展示
     *
     * @param startDate 起始时间
     * @param endDate   结束时间
     */
    public void loadRecordsByWeek(String startDate, String endDate) {
        List<TempRecord> tempRecordList = tempData.getRecordsBetween(deviceId, startDate, endDate);
        getPresenter().showRangeRecords(tempRecordList);
    }

    /**
     * 发送测量指令
     *
     * @param state
     */
    public void sendMeasureCommand(int state) {
        // state is the value the fragment toggles, 1 to start and 0 to stop.
        byte[] measureCommand = ProtocolAppToDevice.buildTemperatureMeasureCommand(state);
        bleManager.sendData(getConnectedDevice(), measureCommand);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event){
        if (event.getCommand() != 7) return;
        event.isSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event) {
        // Only type 7 health data makes the presenter refresh; other types are ignored.
        if (event.getType() != 7) return;
        getPresenter().onHealthDataReceived();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent event) {
        int type = event.getSensorType();
        int value = event.getValue();
        // Sensor types 5 and 0 pass their value to the presenter; all other types are dropped.
        if (type != 5 && type != 0) return;
        getPresenter().onSensorControl(value);
    }
}
