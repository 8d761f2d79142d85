/*
 * Looks up the dial row whose device id matches DeviceManager's current device, and stores edited
 * rows with insertOrReplace.
 */
package com.calvoza.vastfit.ui.module.main.device.editwatch;

import com.calvoza.vastfit.data.greendao.DialInfoDao;
import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.model.BaseModel;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * The dial record of the bound watch.
 */
public class WatchEditModel extends BaseModel<WatchEditContract.IWatchEditPresenter> implements WatchEditContract.IWatchEditModel {

    public WatchEditModel(WatchEditContract.IWatchEditPresenter presenter) {
        super(presenter);
    }

    public DialInfo queryDialInfo() {
        // The session is cleared so the query returns the stored row and not a cached entity;
        // unique() yields null when no row matches.
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition whereCondition = DialInfoDao.Properties.DeviceId.eq(deviceId);
        return daoSession.getDialInfoDao().queryBuilder().where(whereCondition).unique();
    }

    public void saveDialInfo(DialInfo dialInfo) {
        daoSession.getDialInfoDao().insertOrReplace(dialInfo);
    }
}
