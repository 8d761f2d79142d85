/*
 * Keeps one shared instance that files blood oxygen readings by device and keeps one summary
 * record per device and day. Readings come in only through saveInfos. It buckets them by local
 * day, finds or inserts that day's record, and inserts the readings not yet stored under the
 * record's id. It then recomputes the record's lowest, highest and average from every reading
 * filed under that record. Each read method first clears the DAO session so the result comes from
 * the database. Record times are "yyyy-MM-dd" text, so the month and range queries match and
 * compare them as strings.
 */
package com.calvoza.vastfit.data;

import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.BloodOxygenInfoDao;
import com.calvoza.vastfit.data.greendao.BloodOxygenRecordDao;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenInfo;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenRecord;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Per-device blood oxygen readings from the watch and the day records over them (lowest, highest and
 * average of the day), through one session's BloodOxygenRecordDao and BloodOxygenInfoDao.
 */
public class BloodOxygenData {

    private DaoSession daoSession;
    private BloodOxygenRecordDao recordDao;
    private BloodOxygenInfoDao infoDao;

    /**
     * Holder idiom: INSTANCE is built the first time getInstance runs, when the JVM initializes
     * this nested class, and that initialization happens once even with several threads.
     */
    public static class LazyHolder {
        private static final BloodOxygenData INSTANCE = new BloodOxygenData();

        public static BloodOxygenData getInstance() {
            return INSTANCE;
        }
    }

    public static BloodOxygenData getInstance() {
        return LazyHolder.getInstance();
    }

    /**
     * The constructor is public, so other instances can be built too; each one asks
     * GreenDaoManager for a session and takes both DAOs from it.
     */
    public BloodOxygenData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        recordDao = daoSession.getBloodOxygenRecordDao();
        infoDao = daoSession.getBloodOxygenInfoDao();
    }

    /**
     * Readings are deleted first, then day records, each in its own transaction; if the second
     * delete fails, the device keeps day records whose readings are gone.
     */
    public void deleteByDeviceId(long deviceId) {
        infoDao.deleteInTx(infoDao.queryBuilder().where(BloodOxygenInfoDao.Properties.DeviceId.eq(deviceId)).list());
        recordDao.deleteInTx(recordDao.queryBuilder().where(BloodOxygenRecordDao.Properties.DeviceId.eq(deviceId)).list());
    }

    /** The newest single reading, or null. */
    public BloodOxygenInfo getBloodOxygenInfo(long deviceId) {
        // Clearing the session drops cached entities, so the query reads the row from the database
        // instead of returning an instance kept from an earlier load.
        daoSession.clear();
        WhereCondition condition = BloodOxygenInfoDao.Properties.DeviceId.eq(deviceId);
        // With newest time first and limit(1), unique() sees at most one row, so many stored
        // readings still give just the newest one.
        return infoDao.queryBuilder().where(condition).orderDesc(BloodOxygenInfoDao.Properties.Time).limit(1).unique();
    }

    public List<BloodOxygenRecord> getRecords(long deviceId) {
        daoSession.clear();
        return recordDao.queryBuilder().where(BloodOxygenRecordDao.Properties.DeviceId.eq(deviceId))
                .orderAsc(BloodOxygenRecordDao.Properties.Time).list();
    }

    /** The record of one day, "yyyy-MM-dd", or null. */
    public BloodOxygenRecord getDayRecord(long deviceId, String date) {
        daoSession.clear();
        // unique() expects at most one record per device and day; saveInfos keeps to that by
        // reusing the record found here instead of inserting another.
        return recordDao.queryBuilder().where(BloodOxygenRecordDao.Properties.DeviceId.eq(deviceId),
                BloodOxygenRecordDao.Properties.Time.eq(date)).unique();
    }

    /** The records of a month; month 1 to 12. */
    public List<BloodOxygenRecord> getMonthRecords(long deviceId, int year, int month) {
        daoSession.clear();
        // The month is zero-padded so the LIKE prefix matches the stored text: month 3 gives
        // "<year>-03%", month 11 gives "<year>-11%".
        String time = year + "-" + (month < 10 ? "0" + month : month) + "%";
        return recordDao.queryBuilder().where(BloodOxygenRecordDao.Properties.DeviceId.eq(deviceId),
                BloodOxygenRecordDao.Properties.Time.like(time)).orderAsc(BloodOxygenRecordDao.Properties.Time).list();
    }

    /** The records from startDate to endDate, both "yyyy-MM-dd" and both included. */
    public List<BloodOxygenRecord> getWeekRecords(long deviceId, String startDate, String endDate) {
        daoSession.clear();
        // String comparison follows date order only because both bounds and stored times are
        // zero-padded yyyy-MM-dd; equal bounds return that single day.
        return recordDao.queryBuilder().where(BloodOxygenRecordDao.Properties.DeviceId.eq(deviceId),
                BloodOxygenRecordDao.Properties.Time.ge(startDate), BloodOxygenRecordDao.Properties.Time.le(endDate))
                .orderAsc(BloodOxygenRecordDao.Properties.Time).list();
    }

    /**
     * Stores the readings under the record of their day and rebuilds each touched day's lowest,
     * highest and average. A reading already stored (same time) is skipped, so a repeated sync
     * adds nothing. Times are seconds.
     */
    public void saveInfos(long deviceId, List<BloodOxygenInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        // LinkedHashMap keeps the days in the order their first reading appears, so the records
        // are handled in input order.
        Map<String, List<BloodOxygenInfo>> days = new LinkedHashMap<>();
        for (BloodOxygenInfo info : infos) {
            // Times are seconds; 1000L turns the product into a long millisecond value for the
            // formatter, and the formatted day becomes the bucket key.
            String date = DateUtils.formatDate(info.getTime() * 1000L, "yyyy-MM-dd");
            List<BloodOxygenInfo> day = days.get(date);
            if (day == null) {
                day = new ArrayList<>();
                days.put(date, day);
            }
            day.add(info);
        }
        for (Map.Entry<String, List<BloodOxygenInfo>> day : days.entrySet()) {
            BloodOxygenRecord record = getDayRecord(deviceId, day.getKey());
            long recordId;
            if (record == null) {
                record = new BloodOxygenRecord();
                record.setDeviceId(deviceId);
                record.setTime(day.getKey());
                // insert returns the new row id, which then links each reading to this record.
                recordId = recordDao.insert(record);
            } else {
                recordId = record.getId();
            }
            for (BloodOxygenInfo info : day.getValue()) {
                // The duplicate check uses device and exact time across all days. A reading
                // repeated within the same list is caught as well, because the first copy is
                // inserted before the second one is counted.
                long stored = infoDao.queryBuilder().where(BloodOxygenInfoDao.Properties.DeviceId.eq(deviceId),
                        BloodOxygenInfoDao.Properties.Time.eq(info.getTime())).count();
                if (stored == 0) {
                    // Clearing the id lets the insert assign a new key; the caller's objects are
                    // changed in place (id, device, record).
                    info.setId(null);
                    info.setDeviceId(deviceId);
                    info.setRecordId(recordId);
                    infoDao.insert(info);
                }
            }
            // The summary is rebuilt from every reading under the record, old and new, so the day
            // stays complete across partial syncs.
            List<BloodOxygenInfo> all = infoDao.queryBuilder().where(BloodOxygenInfoDao.Properties.RecordId.eq(recordId)).list();
            int min = 0;
            int max = 0;
            long total = 0;
            for (BloodOxygenInfo info : all) {
                int value = info.getBloodOxygen();
                total += value;
                // min starts at 0 and the first reading replaces it. Example: 97, 95, 99 give min
                // 95, max 99, total 291, average 97.
                if (min == 0 || value < min) {
                    min = value;
                }
                if (value > max) {
                    max = value;
                }
            }
            record.setMin(min);
            record.setMax(max);
            // Integer division truncates (96 and 97 give 96). An empty list, as when every reading
            // was already stored, sets the average to 0 and does not divide.
            record.setAverage(all.isEmpty() ? 0 : (int) (total / all.size()));
            recordDao.update(record);
        }
    }
}
