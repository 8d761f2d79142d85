/*
 * Keeps one shared instance that files blood sugar readings by device and keeps one summary record
 * per device and day. Readings are written only by saveInfos. It groups them by local day, reuses
 * or inserts the record for that day, and inserts each reading whose time is not yet stored for
 * the device. It then recomputes the lowest, highest and average value from all readings under
 * that record. Read methods clear the DAO session before querying, and record times are
 * "yyyy-MM-dd" strings, so day, month and range lookups work on text.
 */
package com.calvoza.vastfit.data;

import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.BloodSugarInfoDao;
import com.calvoza.vastfit.data.greendao.BloodSugarRecordDao;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarInfo;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarRecord;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Per-device blood sugar readings from the watch and the day records over them (lowest, highest and
 * average of the day), through one session's BloodSugarRecordDao and BloodSugarInfoDao.
 */
public class BloodSugarData {

    private DaoSession daoSession;
    private BloodSugarRecordDao recordDao;
    private BloodSugarInfoDao infoDao;

    /**
     * INSTANCE is created when this holder class is first initialized, on the first getInstance
     * call; JVM class initialization runs once across threads.
     */
    public static class LazyHolder {
        private static final BloodSugarData INSTANCE = new BloodSugarData();

        public static BloodSugarData getInstance() {
            return INSTANCE;
        }
    }

    public static BloodSugarData getInstance() {
        return LazyHolder.getInstance();
    }

    /**
     * The constructor is public, so other instances can be made; each one takes its session from
     * GreenDaoManager and both DAOs from that session.
     */
    public BloodSugarData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        recordDao = daoSession.getBloodSugarRecordDao();
        infoDao = daoSession.getBloodSugarInfoDao();
    }

    /**
     * Readings are deleted before records, each in its own transaction, so a failure in the second
     * leaves day records without their readings.
     */
    public void deleteByDeviceId(long deviceId) {
        infoDao.deleteInTx(infoDao.queryBuilder().where(BloodSugarInfoDao.Properties.DeviceId.eq(deviceId)).list());
        recordDao.deleteInTx(recordDao.queryBuilder().where(BloodSugarRecordDao.Properties.DeviceId.eq(deviceId)).list());
    }

    /** The newest single reading, or null. */
    public BloodSugarInfo getBloodSugarInfo(long deviceId) {
        // Clearing the session's entity cache makes the query return what the database holds now
        // instead of earlier loaded objects.
        daoSession.clear();
        WhereCondition condition = BloodSugarInfoDao.Properties.DeviceId.eq(deviceId);
        // With newest first and limit(1), unique() receives at most one row.
        return infoDao.queryBuilder().where(condition).orderDesc(BloodSugarInfoDao.Properties.Time).limit(1).unique();
    }

    public List<BloodSugarRecord> getRecords(long deviceId) {
        daoSession.clear();
        return recordDao.queryBuilder().where(BloodSugarRecordDao.Properties.DeviceId.eq(deviceId))
                .orderAsc(BloodSugarRecordDao.Properties.Time).list();
    }

    /** The record of one day, "yyyy-MM-dd", or null. */
    public BloodSugarRecord getRecordByDate(long deviceId, String date) {
        daoSession.clear();
        // unique() expects a single record per device and day; saveInfos looks the day up through
        // this method before inserting one.
        return recordDao.queryBuilder().where(BloodSugarRecordDao.Properties.DeviceId.eq(deviceId),
                BloodSugarRecordDao.Properties.Time.eq(date)).unique();
    }

    /** The records of a month; month 1 to 12. */
    public List<BloodSugarRecord> getRecordsByYearMonth(long deviceId, int year, int month) {
        daoSession.clear();
        // Padding the month keeps the LIKE prefix aligned with the stored text: month 7 gives
        // "<year>-07%", month 10 gives "<year>-10%".
        String time = year + "-" + (month < 10 ? "0" + month : month) + "%";
        return recordDao.queryBuilder().where(BloodSugarRecordDao.Properties.DeviceId.eq(deviceId),
                BloodSugarRecordDao.Properties.Time.like(time)).orderAsc(BloodSugarRecordDao.Properties.Time).list();
    }

    /** The records from startDate to endDate, both "yyyy-MM-dd" and both included. */
    public List<BloodSugarRecord> getRecordsByDateRange(long deviceId, String startDate, String endDate) {
        daoSession.clear();
        // ge/le on text give date order only because every value is zero-padded yyyy-MM-dd; both
        // bounds are included.
        return recordDao.queryBuilder().where(BloodSugarRecordDao.Properties.DeviceId.eq(deviceId),
                BloodSugarRecordDao.Properties.Time.ge(startDate), BloodSugarRecordDao.Properties.Time.le(endDate))
                .orderAsc(BloodSugarRecordDao.Properties.Time).list();
    }

    /**
     * Stores the readings under the record of their day and rebuilds each touched day's lowest,
     * highest and average. A reading already stored (same time) is skipped, so a repeated sync
     * adds nothing. Times are seconds.
     */
    public void saveInfos(long deviceId, List<BloodSugarInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        // LinkedHashMap keeps the days in the order they first appear in the input.
        Map<String, List<BloodSugarInfo>> days = new LinkedHashMap<>();
        for (BloodSugarInfo info : infos) {
            // 1000L turns seconds into long milliseconds before formatting, so the local day of
            // each reading becomes its bucket key.
            String date = DateUtils.formatDate(info.getTime() * 1000L, "yyyy-MM-dd");
            List<BloodSugarInfo> day = days.get(date);
            if (day == null) {
                day = new ArrayList<>();
                days.put(date, day);
            }
            day.add(info);
        }
        for (Map.Entry<String, List<BloodSugarInfo>> day : days.entrySet()) {
            BloodSugarRecord record = getRecordByDate(deviceId, day.getKey());
            long recordId;
            if (record == null) {
                record = new BloodSugarRecord();
                record.setDeviceId(deviceId);
                record.setTime(day.getKey());
                // insert returns the new row's id, which each inserted reading stores as its
                // recordId.
                recordId = recordDao.insert(record);
            } else {
                recordId = record.getId();
            }
            for (BloodSugarInfo info : day.getValue()) {
                // The duplicate check is by device and exact time over all stored readings. A
                // reading repeated in this list is skipped on its second appearance, since the
                // first copy is already inserted.
                long stored = infoDao.queryBuilder().where(BloodSugarInfoDao.Properties.DeviceId.eq(deviceId),
                        BloodSugarInfoDao.Properties.Time.eq(info.getTime())).count();
                if (stored == 0) {
                    // The id is set to null so the insert generates a new key; the caller's
                    // objects gain the new id, device and record id.
                    info.setId(null);
                    info.setDeviceId(deviceId);
                    info.setRecordId(recordId);
                    infoDao.insert(info);
                }
            }
            // Stats cover every reading linked to the record, so earlier syncs of the same day
            // count too.
            List<BloodSugarInfo> all = infoDao.queryBuilder().where(BloodSugarInfoDao.Properties.RecordId.eq(recordId)).list();
            int min = 0;
            int max = 0;
            // total is a long, so a large number of values cannot overflow an int sum.
            long total = 0;
            for (BloodSugarInfo info : all) {
                int value = info.getValue();
                total += value;
                // min starts at 0 and the first value replaces it. Example: 52, 60, 71 give min
                // 52, max 71, total 183, average 61.
                if (min == 0 || value < min) {
                    min = value;
                }
                if (value > max) {
                    max = value;
                }
            }
            record.setMinValue(min);
            record.setMaxValue(max);
            // The average is truncated by integer division. It stays 0 without dividing when the
            // record has no readings.
            record.setAverageValue(all.isEmpty() ? 0 : (int) (total / all.size()));
            recordDao.update(record);
        }
    }
}
