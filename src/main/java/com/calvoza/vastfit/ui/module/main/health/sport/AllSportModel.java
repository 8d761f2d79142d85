/*
 * Queries greenDAO for the workouts of the device whose id is read once, at construction. The
 * constructor loads every workout oldest first and passes them, and then the unit setting,
 * straight to the presenter, so the presenter's handlers run while it is still creating this
 * model. Later range queries return their result through onRangeRecordsLoaded rather than as a
 * return value.
 */
package com.calvoza.vastfit.ui.module.main.health.sport;

import com.calvoza.vastfit.data.greendao.SportModeInfoDao;
import com.calvoza.vastfit.data.greendao.UnitSettingDao;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.model.BaseModel;

import java.util.List;

/**
 * Reads the stored workouts (SportModeInfo) of the current device.
 */
public class AllSportModel extends BaseModel<AllSportContract.IAllSportPresenter> implements AllSportContract.IAllSportModel {

    private final long deviceId;
    private final SportModeInfoDao sportModeInfoDao;

    public AllSportModel(AllSportContract.IAllSportPresenter presenter) {
        super(presenter);
        deviceId = DeviceManager.getInstance().getDeviceId();
        sportModeInfoDao = daoSession.getSportModeInfoDao();
        List<SportModeInfo> records = sportModeInfoDao.queryBuilder()
                .where(SportModeInfoDao.Properties.DeviceId.eq(deviceId))
                .orderAsc(SportModeInfoDao.Properties.StartTime)
                .list();
        getPresenter().onRecordsLoaded(records);
        loadUnitSetting();
    }

    public void loadUnitSetting() {
        UnitSetting unitSetting = daoSession.getUnitSettingDao().queryBuilder()
                .where(UnitSettingDao.Properties.DeviceId.eq(deviceId)).unique();
        getPresenter().onUnitSettingLoaded(unitSetting);
    }

    /**
     * Workouts started between the two times (seconds, both included), newest first.
     */
    public void loadRecords(long startSeconds, long endSeconds) {
        // Newest first, unlike the constructor's list, so the page shows the latest workout at the
        // top.
        List<SportModeInfo> records = sportModeInfoDao.queryBuilder()
                .where(SportModeInfoDao.Properties.DeviceId.eq(deviceId),
                        SportModeInfoDao.Properties.StartTime.between(startSeconds, endSeconds))
                .orderDesc(SportModeInfoDao.Properties.StartTime)
                .list();
        getPresenter().onRangeRecordsLoaded(records);
    }
}
