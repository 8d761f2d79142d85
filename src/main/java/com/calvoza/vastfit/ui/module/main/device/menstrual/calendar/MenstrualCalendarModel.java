/*
 * Loads the single stored period-cycle record for the presenter through the database session
 * inherited from the base model.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual.calendar;

import com.calvoza.vastfit.data.greendao.MenstrualCycleInfoDao;
import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.ui.base.model.BaseModel;

public class MenstrualCalendarModel extends BaseModel<MenstrualCalendarContract.IFemaleHealthPresenter>
        implements MenstrualCalendarContract.IFemaleHealthModel {

    private MenstrualCycleInfoDao menstrualCycleInfoDao;

    public MenstrualCalendarModel(MenstrualCalendarContract.IFemaleHealthPresenter presenter) {
        super(presenter);
        menstrualCycleInfoDao = daoSession.getMenstrualCycleInfoDao();
    }

    /**
     * Clearing the session cache forces a fresh read; unique gives null when no row exists.
     */
    public MenstrualCycleInfo getCycleInfo(){
        daoSession.clear();
        return menstrualCycleInfoDao.queryBuilder().unique();
    }
}
