/*
 * Data source for the steps screen: it reads the current device's records and pushes them to the
 * presenter. Construction sends the user's step target and the full record list at once. Later
 * date, month and range loads each reply through a presenter callback, and a health data event of
 * type 0 makes the presenter refresh.
 */
package com.calvoza.vastfit.ui.module.main.health.steps;

import com.calvoza.vastfit.data.SportData;
import com.calvoza.vastfit.data.greendao.TargetInfoDao;
import com.calvoza.vastfit.data.greendao.UnitSettingDao;
import com.calvoza.vastfit.entity.device.TargetInfo;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.sport.SportRecord;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.HealthDataEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.WhereCondition;

public class StepsModel extends BluetoothModel<StepsContract.IStepsPresenter> implements StepsContract.IStepsModel {

    private SportData sportData = SportData.getInstance();

    /**
     * Fixed when the model is built. These field initializers run after super(presenter) returns,
     * so the constructor body can use them, but a later change of device is not picked up.
     */
    private long deviceId = DeviceManager.getInstance().getDeviceId();
    private UnitSettingDao unitSettingDao;

    public StepsModel(StepsContract.IStepsPresenter presenter) {
        super(presenter);

        long userId = UserManager.getInstance().getUserId();
        AbstractDao targetInfoDao = daoSession.getTargetInfoDao();
        WhereCondition c = TargetInfoDao.Properties.UserId.eq(userId);
        // unique() returns null when this user has no row and throws when there is more than one.
        TargetInfo targetInfo = (TargetInfo) targetInfoDao.queryBuilder().where(c).unique();
        // no target row yet: the default target, as on the health tab
        if (targetInfo == null) {
            targetInfo = new TargetInfo();
        }
        getPresenter().setTargetSteps(targetInfo.getStepNumber());

        unitSettingDao = daoSession.getUnitSettingDao();

        List<SportRecord> records = sportData.getAllRecords(deviceId);
        getPresenter().onRecordsLoaded(records);
    }

    public void loadRecordForDate(String date){
        SportRecord dayRecord = sportData.getRecordForDate(deviceId, date);
        getPresenter().onDayRecordLoaded(dayRecord);
    }

    public void loadRecordsForMonth(int year, int month) {
        List<SportRecord> monthRecords = sportData.getRecordsForMonth(deviceId, year, month);
        getPresenter().onRangeRecordsLoaded(monthRecords);
    }

    public UnitSetting getUnitSetting(){
        WhereCondition c = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        // Null when no setting row exists for this device, so callers must handle null.
        UnitSetting unitSetting = unitSettingDao.queryBuilder().where(c).unique();
        return unitSetting;
    }

    /**
     * Uses the same callback as the month load, so the presenter cannot tell from the call which
     * query produced the list.
     */
    public void loadRecordsForRange(String startDate, String endDate) {
        List<SportRecord> rangeRecords = sportData.getRecordsForRange(deviceId, startDate, endDate);
        getPresenter().onRangeRecordsLoaded(rangeRecords);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getCommand() == 7) {
            event.isSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event){
        // The subscription delivers this on the main thread, so refresh also reaches the presenter
        // there.
        if (event.getType() == 0) {
            getPresenter().refresh();
        }
    }
}
