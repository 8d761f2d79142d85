package com.calvoza.vastfit.data;

import com.calvoza.vastfit.data.greendao.BloodSugarReferenceDao;
import com.calvoza.vastfit.data.greendao.BloodSugarStandardDao;
import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarReference;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarStandard;
import com.calvoza.vastfit.manager.GreenDaoManager;

import java.util.List;

/**
 * The blood sugar reference values (by group and by period of the day) and the standard ranges
 * that apply from one minute of the day to another.
 */
public class BloodSugarReferenceData {

    private DaoSession daoSession;
    private BloodSugarReferenceDao referenceDao;
    private BloodSugarStandardDao standardDao;

    public static class LazyHolder {
        private static final BloodSugarReferenceData INSTANCE = new BloodSugarReferenceData();

        public static BloodSugarReferenceData getInstance() {
            return INSTANCE;
        }
    }

    public static BloodSugarReferenceData getInstance() {
        return LazyHolder.getInstance();
    }

    public BloodSugarReferenceData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        referenceDao = daoSession.getBloodSugarReferenceDao();
        standardDao = daoSession.getBloodSugarStandardDao();
    }

    public List<BloodSugarReference> getAllReferences() {
        daoSession.clear();
        return referenceDao.queryBuilder().orderAsc(BloodSugarReferenceDao.Properties.StartTime).list();
    }

    /** The references of one group (their data type). */
    public List<BloodSugarReference> getReferences(int group) {
        daoSession.clear();
        return referenceDao.queryBuilder().where(BloodSugarReferenceDao.Properties.DataType.eq(group))
                .orderAsc(BloodSugarReferenceDao.Properties.StartTime).list();
    }

    /** The references of one period of the day (their reference type). */
    public List<BloodSugarReference> getReferencesByPeriod(int period) {
        daoSession.clear();
        return referenceDao.queryBuilder().where(BloodSugarReferenceDao.Properties.ReferenceType.eq(period))
                .orderAsc(BloodSugarReferenceDao.Properties.StartTime).list();
    }

    /** Rows with an id replace the stored ones; new rows are added. */
    public void saveReferences(List<BloodSugarReference> references) {
        if (references != null) {
            referenceDao.insertOrReplaceInTx(references);
        }
    }

    /** The standard ranges in the order of the day. */
    public List<BloodSugarStandard> getStandards() {
        daoSession.clear();
        return standardDao.queryBuilder().orderAsc(BloodSugarStandardDao.Properties.StartTime).list();
    }

    /** The index-th standard range of the day, or null. */
    public BloodSugarStandard getStandardByIndex(int index) {
        List<BloodSugarStandard> standards = getStandards();
        return index >= 0 && index < standards.size() ? standards.get(index) : null;
    }

    /** The standard range that holds the minute of the day (start included, end not), or null. */
    public BloodSugarStandard getStandardByTime(int minute) {
        daoSession.clear();
        return standardDao.queryBuilder().where(BloodSugarStandardDao.Properties.StartTime.le(minute),
                BloodSugarStandardDao.Properties.EndTime.gt(minute))
                .orderAsc(BloodSugarStandardDao.Properties.StartTime).limit(1).unique();
    }

    /** Rows with an id replace the stored ones; new rows are added. */
    public void saveStandards(List<BloodSugarStandard> standards) {
        if (standards != null) {
            standardDao.insertOrReplaceInTx(standards);
        }
    }
}
