/*
 * Keeps per-device temperature history in two greenDAO tables: one TempRecord row per device and
 * day with min, max and average body and skin values, and TempInfo sample rows tied to a record by
 * recordId. saveInfos splits a sample list into runs sharing a yyyy-MM-dd date, computes each
 * run's statistics and passes it to saveRecord. saveRecord inserts a new record or reuses the
 * stored one for that device and date, inserts the samples under its id, and for a reused record
 * recomputes the statistics over its samples. Read methods clear the shared DaoSession first so
 * they reflect current rows.
 */
package com.calvoza.vastfit.data;

import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.TempInfoDao;
import com.calvoza.vastfit.data.greendao.TempRecordDao;
import com.calvoza.vastfit.entity.health.temp.TempInfo;
import com.calvoza.vastfit.entity.health.temp.TempRecord;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class TempData {

    /**
     * daoSession.clear() empties the identity caches of every DAO in this session, not only the
     * two held here.
     */
    private DaoSession daoSession;
    private TempRecordDao tempRecordDao;
    private TempInfoDao tempInfoDao;

    public static class LazyHolder {
        /**
         * Built on first use of LazyHolder, which the JVM initialises once, so getInstance returns
         * this same object on every call.
         */
        private static final TempData INSTANCE = new TempData();

        public static TempData getInstance() {
            return INSTANCE;
        }
    }
    public static TempData getInstance() {
        return LazyHolder.getInstance();
    }
    /**
     * Deletes the device's samples and then its records, each list in its own transaction; if the
     * second step fails the samples are already gone.
     */
    public void deleteByDeviceId(long deviceId) {
        WhereCondition deviceCondition = TempInfoDao.Properties.DeviceId.eq(deviceId);
        List<TempInfo> tempInfoList = tempInfoDao.queryBuilder().where(deviceCondition).list();
        tempInfoDao.deleteInTx(tempInfoList);
        WhereCondition condition = TempRecordDao.Properties.DeviceId.eq(deviceId);
        List<TempRecord> tempRecordList = tempRecordDao.queryBuilder().where(condition).list();
        tempRecordDao.deleteInTx(tempRecordList);
    }
    /**
     * GreenDaoManager must already hold a session when the first instance is built, since all
     * three fields come from it.
     */
    public TempData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        tempRecordDao = daoSession.getTempRecordDao();
        tempInfoDao = daoSession.getTempInfoDao();
    }
    public TempInfo getLatestInfo(long deviceId) {
        // Without clearing, greenDAO can return cached entity objects instead of the values now in
        // the row.
        daoSession.clear();
        WhereCondition condition = TempInfoDao.Properties.DeviceId.eq(deviceId);
        // Newest sample by its time column; limit(1) keeps unique() from seeing two rows, and it
        // returns null when the device has no samples.
        return tempInfoDao.queryBuilder().where(condition).orderDesc(TempInfoDao.Properties.Time).limit(1).unique();
    }
    public TempRecord getRecord(long deviceId, String time) {
        daoSession.clear();
        WhereCondition whereCondition1 = TempRecordDao.Properties.DeviceId.eq(deviceId);
        WhereCondition whereCondition2 = TempRecordDao.Properties.Time.eq(time);
        // unique() returns null when nothing matches and throws if two records share this device
        // and date, so saveRecord reuses an existing row rather than adding a second.
        return tempRecordDao.queryBuilder().where(whereCondition1, whereCondition2).unique();
    }
    public List<TempRecord> getRecords(long deviceId) {
        daoSession.clear();
        WhereCondition whereCondition1 = TempRecordDao.Properties.DeviceId.eq(deviceId);
        return tempRecordDao.queryBuilder().where(whereCondition1).list();
    }
    public List<TempRecord> getRecordsByYearMonth(long deviceId, int year, int month) {
        daoSession.clear();
        WhereCondition whereCondition1 = TempRecordDao.Properties.DeviceId.eq(deviceId);
        // Zero-pads the month to match the stored yyyy-MM-dd text, e.g. month 3 gives
        // "%<year>-03%"; the wildcards on both sides let the match occur anywhere in the string.
        String time = "%" + year + "-" + (month < 10 ? "0" + month : month) + "%";
        WhereCondition whereCondition2 = TempRecordDao.Properties.Time.like(time);
        return tempRecordDao.queryBuilder().where(whereCondition1, whereCondition2).list();
    }
    public List<TempRecord> getRecordsBetween(long deviceId, String startTime, String endTime) {
        daoSession.clear();
        WhereCondition whereCondition1 = TempRecordDao.Properties.DeviceId.eq(deviceId);
        // ge and le compare text and include both bounds; this follows calendar order only when
        // bounds and stored values share the fixed-width yyyy-MM-dd form.
        WhereCondition whereCondition2 = TempRecordDao.Properties.Time.ge(startTime);
        WhereCondition whereCondition3 = TempRecordDao.Properties.Time.le(endTime);
        return tempRecordDao.queryBuilder().where(whereCondition1, whereCondition2, whereCondition3).list();
    }
    public final void saveRecord(long deviceId, TempRecord newRecord) {
        // A record whose two averages are both 0 is dropped, and its samples are not stored
        // either.
        if (newRecord.getAvgBodyTemp() == 0 && newRecord.getAvgSkinTemp() == 0) {
            return;
        }
        long id;
        // Looks up by device and the record's date text so a later batch for the same day merges
        // into the existing row.
        TempRecord oldRecord = getRecord(deviceId, newRecord.getTime());
        if (oldRecord == null) {
            // insert returns the new row id that the samples below point to; a new record keeps
            // the statistics the caller computed.
            id = tempRecordDao.insert(newRecord);
        } else {
            id = oldRecord.getId();
        }
        for (TempInfo info : newRecord.getTempInfoList()) {
            info.setDeviceId(deviceId);
            // Each sample takes the caller's deviceId and the resolved record id, overwriting
            // whatever it carried.
            info.setRecordId(id);
            tempInfoDao.insert(info);
        }
        // Reloads the record after the inserts through getRecord, which clears the session, then
        // folds every sample in the returned list into the stored min and max, so min can only
        // fall and max only rise.
        if (oldRecord != null) {
            // Update highest, lowest, etc.
            TempRecord record = getRecord(deviceId, oldRecord.getTime());
            int bodyTemp;
            int environmentTemp;
            int totalBodyTemp = 0;
            int totalEnvironmentTemp = 0;
            for (TempInfo info : record.getTempInfoList()) {
                bodyTemp = info.getBodyTemp();
                environmentTemp = info.getSkinTemp();
                totalBodyTemp += bodyTemp;
                totalEnvironmentTemp += environmentTemp;

                int lowestBodyTemp = record.getMinBodyTemp();
                // A min of 0 counts as unset, so the first sample replaces it.
                if (lowestBodyTemp == 0 || bodyTemp < lowestBodyTemp) {
                    record.setMinBodyTemp(bodyTemp);
                }
                int lowestEnvironmentTemp = record.getMinSkinTemp();
                if (lowestEnvironmentTemp == 0 || environmentTemp < lowestEnvironmentTemp) {
                    record.setMinSkinTemp(environmentTemp);
                }

                if (bodyTemp > record.getMaxBodyTemp()) {
                    record.setMaxBodyTemp(bodyTemp);
                }
                if (environmentTemp > record.getMaxSkinTemp()) {
                    record.setMaxSkinTemp(environmentTemp);
                }
            }
            // Integer averages truncate, e.g. body values 365 and 366 total 731 and give 365.
            bodyTemp = totalBodyTemp / record.getTempInfoList().size();
            environmentTemp = totalEnvironmentTemp / record.getTempInfoList().size();
            record.setAvgBodyTemp(bodyTemp);
            record.setAvgSkinTemp(environmentTemp);
            // Writes the recomputed statistics back onto the existing row.
            record.update();
        }
    }
    /**
     * A null list is ignored and an empty one stores nothing. Samples are grouped only while
     * consecutive ones share a date, so an unsorted list can make several saveRecord calls for one
     * day, which saveRecord merges into one record.
     */
    public void saveInfos(long deviceId, List<TempInfo> infos) {
        if (infos != null) {
            TempRecord record = new TempRecord();
            record.setDeviceId(deviceId);
            record.setTempInfoList(new ArrayList<TempInfo>());
            int bodyTemp;
            int environmentTemp;
            int totalBodyTemp = 0;
            int totalEnvironmentTemp = 0;
            for (int i = 0; i < infos.size(); i++) {
                TempInfo info = infos.get(i);
                // The sample time is read as seconds and scaled to milliseconds before formatting
                // to the day string that keys the record.
                String date = DateUtils.formatDate(info.getTime() * 1000L, "yyyy-MM-dd");
                if (record.getTime() == null) {
                    record.setTime(date);
                } else if (!record.getTime().equals(date)) {
                    // A date change closes the open record before the current sample is counted;
                    // its list holds at least one sample because every earlier pass added one.
                    // E.g. days A, A, B: on B the two A samples are averaged and saved, then B
                    // opens a new record.
                    bodyTemp = totalBodyTemp / record.getTempInfoList().size();
                    environmentTemp = totalEnvironmentTemp / record.getTempInfoList().size();
                    record.setAvgBodyTemp(bodyTemp);
                    record.setAvgSkinTemp(environmentTemp);
                    saveRecord(deviceId, record);
                    record = new TempRecord();
                    record.setDeviceId(deviceId);
                    record.setTempInfoList(new ArrayList<TempInfo>());
                    record.setTime(date);
                    totalBodyTemp = 0;
                    totalEnvironmentTemp = 0;
                }
                // Same min and max rule as in saveRecord, applied as each sample joins the record.
                bodyTemp = info.getBodyTemp();
                environmentTemp = info.getSkinTemp();
                totalBodyTemp += bodyTemp;
                totalEnvironmentTemp += environmentTemp;

                int lowestBodyTemp = record.getMinBodyTemp();
                if (lowestBodyTemp == 0 || bodyTemp < lowestBodyTemp) {
                    record.setMinBodyTemp(bodyTemp);
                }
                int lowestEnvironmentTemp = record.getMinSkinTemp();
                if (lowestEnvironmentTemp == 0 || environmentTemp < lowestEnvironmentTemp) {
                    record.setMinSkinTemp(environmentTemp);
                }

                if (bodyTemp > record.getMaxBodyTemp()) {
                    record.setMaxBodyTemp(bodyTemp);
                }
                if (environmentTemp > record.getMaxSkinTemp()) {
                    record.setMaxSkinTemp(environmentTemp);
                }

                // The sample list is what saveRecord later inserts, so a sample not added here is
                // never stored.
                record.getTempInfoList().add(info);
                // The last sample flushes the open record, so the final day is saved without
                // needing a following date change.
                if (i == infos.size()-1) {
                    bodyTemp = totalBodyTemp / record.getTempInfoList().size();
                    environmentTemp = totalEnvironmentTemp / record.getTempInfoList().size();
                    record.setAvgBodyTemp(bodyTemp);
                    record.setAvgSkinTemp(environmentTemp);
                    saveRecord(deviceId, record);
                }
            }
        }
    }

}
