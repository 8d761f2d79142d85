/*
 * Keeps one shared instance that files HRV readings by device and keeps one summary record per
 * device and day. saveInfos groups incoming readings by local day and gets or inserts the day
 * record. It inserts only the readings whose time is new for the device, then recomputes min, max
 * and average from all readings under that record. Each read clears the DAO session first. Record
 * times are "yyyy-MM-dd" text, so day, month and range queries compare strings.
 */
package com.calvoza.vastfit.data;

import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.HRVInfoDao;
import com.calvoza.vastfit.data.greendao.HRVRecordDao;
import com.calvoza.vastfit.entity.health.hrv.HRVInfo;
import com.calvoza.vastfit.entity.health.hrv.HRVRecord;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Per-device HRV readings from the watch and the day records over them (lowest, highest and
 * average of the day), through one session's HRVRecordDao and HRVInfoDao.
 */
public class HRVData {

    private DaoSession daoSession;
    private HRVRecordDao recordDao;
    private HRVInfoDao infoDao;

    /**
     * INSTANCE is built on the first getInstance call, when the JVM initializes this holder; that
     * initialization happens only once across threads.
     */
    public static class LazyHolder {
        private static final HRVData INSTANCE = new HRVData();

        public static HRVData getInstance() {
            return INSTANCE;
        }
    }

    public static HRVData getInstance() {
        return LazyHolder.getInstance();
    }

    /**
     * The constructor is public, so more instances can exist; each takes its session from
     * GreenDaoManager and both DAOs from it.
     */
    public HRVData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        recordDao = daoSession.getHRVRecordDao();
        infoDao = daoSession.getHRVInfoDao();
    }

    /** Deletes the device's readings and day records. */
    public void deleteByDeviceId(long deviceId) {
        // Each delete runs in its own transaction, readings first; if the record delete fails,
        // records stay without their readings.
        infoDao.deleteInTx(infoDao.queryBuilder().where(HRVInfoDao.Properties.DeviceId.eq(deviceId)).list());
        recordDao.deleteInTx(recordDao.queryBuilder().where(HRVRecordDao.Properties.DeviceId.eq(deviceId)).list());
    }

    /** The newest single reading, or null. */
    public HRVInfo getHrvInfo(long deviceId) {
        // The cleared session cache forces entities to be loaded again from the database rather
        // than handed back from earlier reads.
        daoSession.clear();
        WhereCondition condition = HRVInfoDao.Properties.DeviceId.eq(deviceId);
        // limit(1) on a descending time order leaves unique() at most one row: the newest reading.
        return infoDao.queryBuilder().where(condition).orderDesc(HRVInfoDao.Properties.Time).limit(1).unique();
    }

    public List<HRVRecord> getRecords(long deviceId) {
        daoSession.clear();
        return recordDao.queryBuilder().where(HRVRecordDao.Properties.DeviceId.eq(deviceId))
                .orderAsc(HRVRecordDao.Properties.Time).list();
    }

    /** The record of one day, "yyyy-MM-dd", or null. */
    public HRVRecord getRecord(long deviceId, String date) {
        daoSession.clear();
        // unique() expects one record per device and day at most; saveInfos calls this before
        // inserting a day record.
        return recordDao.queryBuilder().where(HRVRecordDao.Properties.DeviceId.eq(deviceId),
                HRVRecordDao.Properties.Time.eq(date)).unique();
    }

    /** The records of a month; month 1 to 12. */
    public List<HRVRecord> getMonthRecords(long deviceId, int year, int month) {
        daoSession.clear();
        // The zero-padded month keeps the LIKE prefix matching the stored text: month 9 gives
        // "<year>-09%".
        String time = year + "-" + (month < 10 ? "0" + month : month) + "%";
        return recordDao.queryBuilder().where(HRVRecordDao.Properties.DeviceId.eq(deviceId),
                HRVRecordDao.Properties.Time.like(time)).orderAsc(HRVRecordDao.Properties.Time).list();
    }

    /** The records from startDate to endDate, both "yyyy-MM-dd" and both included. */
    public List<HRVRecord> getWeekRecords(long deviceId, String startDate, String endDate) {
        daoSession.clear();
        // String bounds sort as dates only because all values are zero-padded yyyy-MM-dd; start
        // and end are both included.
        return recordDao.queryBuilder().where(HRVRecordDao.Properties.DeviceId.eq(deviceId),
                HRVRecordDao.Properties.Time.ge(startDate), HRVRecordDao.Properties.Time.le(endDate))
                .orderAsc(HRVRecordDao.Properties.Time).list();
    }

    /**
     * Stores the readings under the record of their day and rebuilds each touched day's lowest,
     * highest and average. A reading already stored (same time) is skipped, so a repeated sync
     * adds nothing. Times are seconds.
     */
    public void saveInfos(long deviceId, List<HRVInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        // Days are kept in the order they first appear in the input list.
        Map<String, List<HRVInfo>> days = new LinkedHashMap<>();
        for (HRVInfo info : infos) {
            // Seconds are multiplied by 1000L into long milliseconds, then formatted to the local
            // day that keys the bucket.
            String date = DateUtils.formatDate(info.getTime() * 1000L, "yyyy-MM-dd");
            List<HRVInfo> day = days.get(date);
            if (day == null) {
                day = new ArrayList<>();
                days.put(date, day);
            }
            day.add(info);
        }
        for (Map.Entry<String, List<HRVInfo>> day : days.entrySet()) {
            HRVRecord record = getRecord(deviceId, day.getKey());
            long recordId;
            if (record == null) {
                record = new HRVRecord();
                record.setDeviceId(deviceId);
                record.setTime(day.getKey());
                // The id returned by insert links every new reading to this record.
                recordId = recordDao.insert(record);
            } else {
                recordId = record.getId();
            }
            for (HRVInfo info : day.getValue()) {
                // Uniqueness is by device and exact time across all days. A repeat inside this
                // batch is skipped because its first copy is inserted before the count runs.
                long stored = infoDao.queryBuilder().where(HRVInfoDao.Properties.DeviceId.eq(deviceId),
                        HRVInfoDao.Properties.Time.eq(info.getTime())).count();
                if (stored == 0) {
                    // The key is nulled so the insert assigns a fresh one; the caller's objects
                    // are updated in place.
                    info.setId(null);
                    info.setDeviceId(deviceId);
                    info.setRecordId(recordId);
                    infoDao.insert(info);
                }
            }
            // Recomputing from all readings under the record keeps the day's values complete when
            // a day arrives in several syncs.
            List<HRVInfo> all = infoDao.queryBuilder().where(HRVInfoDao.Properties.RecordId.eq(recordId)).list();
            int min = 0;
            int max = 0;
            long total = 0;
            for (HRVInfo info : all) {
                int value = info.getHrv();
                total += value;
                // min begins at 0 and the first value replaces it. Example: 40, 35, 50 give min
                // 35, max 50, total 125, average 41.
                if (min == 0 || value < min) {
                    min = value;
                }
                if (value > max) {
                    max = value;
                }
            }
            record.setMin(min);
            record.setMax(max);
            // Integer division truncates. An empty list gives an average of 0 and avoids dividing
            // by zero.
            record.setAverage(all.isEmpty() ? 0 : (int) (total / all.size()));
            recordDao.update(record);
        }
    }
}
