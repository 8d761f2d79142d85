/*
 * Keeps one shared instance that files heart-rate readings by device and keeps one summary record
 * per device and day. saveInfos is the only write path. It buckets readings by local day and finds
 * or inserts the day's record. It skips readings whose time is already stored for the device, then
 * recomputes the record's lowest, highest and average heart rate from all readings linked to it.
 * Every query method clears the DAO session before reading. Record times are "yyyy-MM-dd" strings,
 * so lookups by day, month prefix and range are string comparisons.
 */
package com.calvoza.vastfit.data;

import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.HeartRateInfoDao;
import com.calvoza.vastfit.data.greendao.HeartRateRecordDao;
import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.heart.HeartRateRecord;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Per-device heart-rate readings from the watch and the day records over them (lowest, highest and
 * average of the day), through one session's HeartRateRecordDao and HeartRateInfoDao.
 */
public class HeartRateData {

    private DaoSession daoSession;
    private HeartRateRecordDao recordDao;
    private HeartRateInfoDao infoDao;

    /**
     * The JVM initializes this holder, and so builds INSTANCE, on the first getInstance call, and
     * does so once even under concurrent calls.
     */
    public static class LazyHolder {
        private static final HeartRateData INSTANCE = new HeartRateData();

        public static HeartRateData getInstance() {
            return INSTANCE;
        }
    }

    public static HeartRateData getInstance() {
        return LazyHolder.getInstance();
    }

    /**
     * The constructor is public, so extra instances can be built; each gets its session from
     * GreenDaoManager and takes both DAOs from it.
     */
    public HeartRateData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        recordDao = daoSession.getHeartRateRecordDao();
        infoDao = daoSession.getHeartRateInfoDao();
    }

    /**
     * Readings are removed before records, each in a separate transaction; a failed second delete
     * leaves records with no readings.
     */
    public void deleteByDeviceId(long deviceId) {
        infoDao.deleteInTx(infoDao.queryBuilder().where(HeartRateInfoDao.Properties.DeviceId.eq(deviceId)).list());
        recordDao.deleteInTx(recordDao.queryBuilder().where(HeartRateRecordDao.Properties.DeviceId.eq(deviceId)).list());
    }

    /** The newest single reading, or null. */
    public HeartRateInfo getHeartRateInfo(long deviceId) {
        // Clearing the session's identity cache makes the query load current rows instead of
        // returning previously cached entities.
        daoSession.clear();
        WhereCondition condition = HeartRateInfoDao.Properties.DeviceId.eq(deviceId);
        // Descending time order plus limit(1) gives unique() one row at most, the newest.
        return infoDao.queryBuilder().where(condition).orderDesc(HeartRateInfoDao.Properties.Time).limit(1).unique();
    }

    public List<HeartRateRecord> getAllRecords(long deviceId) {
        daoSession.clear();
        return recordDao.queryBuilder().where(HeartRateRecordDao.Properties.DeviceId.eq(deviceId))
                .orderAsc(HeartRateRecordDao.Properties.Time).list();
    }

    /** The record of one day, "yyyy-MM-dd", or null. */
    public HeartRateRecord getRecordByDate(long deviceId, String date) {
        daoSession.clear();
        // unique() expects at most one record per device and day; saveInfos reuses the record
        // returned here rather than adding a second one.
        return recordDao.queryBuilder().where(HeartRateRecordDao.Properties.DeviceId.eq(deviceId),
                HeartRateRecordDao.Properties.Time.eq(date)).unique();
    }

    /** The records of a month; month 1 to 12. */
    public List<HeartRateRecord> getRecordsByMonth(long deviceId, int year, int month) {
        daoSession.clear();
        // The month is zero-padded so the LIKE pattern is a prefix of the stored text: month 2
        // gives "<year>-02%", month 12 gives "<year>-12%".
        String time = year + "-" + (month < 10 ? "0" + month : month) + "%";
        return recordDao.queryBuilder().where(HeartRateRecordDao.Properties.DeviceId.eq(deviceId),
                HeartRateRecordDao.Properties.Time.like(time)).orderAsc(HeartRateRecordDao.Properties.Time).list();
    }

    /** The records from startDate to endDate, both "yyyy-MM-dd" and both included. */
    public List<HeartRateRecord> getRecordsByRange(long deviceId, String startDate, String endDate) {
        daoSession.clear();
        // Comparing text gives date order only because the values are zero-padded yyyy-MM-dd; both
        // bounds are included.
        return recordDao.queryBuilder().where(HeartRateRecordDao.Properties.DeviceId.eq(deviceId),
                HeartRateRecordDao.Properties.Time.ge(startDate), HeartRateRecordDao.Properties.Time.le(endDate))
                .orderAsc(HeartRateRecordDao.Properties.Time).list();
    }

    /**
     * Stores the readings under the record of their day and rebuilds each touched day's lowest,
     * highest and average. A reading already stored (same time) is skipped, so a repeated sync
     * adds nothing. Times are seconds.
     */
    public void saveInfos(long deviceId, List<HeartRateInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        // LinkedHashMap keeps the days in first-appearance order, so records are created and
        // updated in input order.
        Map<String, List<HeartRateInfo>> days = new LinkedHashMap<>();
        for (HeartRateInfo info : infos) {
            // Seconds times 1000L yields long milliseconds for the formatter; the local day string
            // groups the readings.
            String date = DateUtils.formatDate(info.getTime() * 1000L, "yyyy-MM-dd");
            List<HeartRateInfo> day = days.get(date);
            if (day == null) {
                day = new ArrayList<>();
                days.put(date, day);
            }
            day.add(info);
        }
        for (Map.Entry<String, List<HeartRateInfo>> day : days.entrySet()) {
            HeartRateRecord record = getRecordByDate(deviceId, day.getKey());
            long recordId;
            if (record == null) {
                record = new HeartRateRecord();
                record.setDeviceId(deviceId);
                record.setTime(day.getKey());
                // insert hands back the generated id, which every new reading of this day stores
                // as its recordId.
                recordId = recordDao.insert(record);
            } else {
                recordId = record.getId();
            }
            for (HeartRateInfo info : day.getValue()) {
                // The count checks device and exact time across all stored readings. A reading
                // listed twice is inserted once, because the first copy exists before the second
                // is checked.
                long stored = infoDao.queryBuilder().where(HeartRateInfoDao.Properties.DeviceId.eq(deviceId),
                        HeartRateInfoDao.Properties.Time.eq(info.getTime())).count();
                if (stored == 0) {
                    // The id is nulled so the insert creates a new key; the caller's list objects
                    // get the new id, device and record.
                    info.setId(null);
                    info.setDeviceId(deviceId);
                    info.setRecordId(recordId);
                    infoDao.insert(info);
                }
            }
            // Stats are rebuilt from all of the record's readings, old and new, so the day's
            // summary reflects everything stored.
            List<HeartRateInfo> all = infoDao.queryBuilder().where(HeartRateInfoDao.Properties.RecordId.eq(recordId)).list();
            int min = 0;
            int max = 0;
            // The long total keeps large sums from overflowing an int.
            long total = 0;
            for (HeartRateInfo info : all) {
                int value = info.getHeartRate();
                total += value;
                // min starts at 0 and the first reading replaces it. Example: 72, 65, 90 give min
                // 65, max 90, total 227, average 75.
                if (min == 0 || value < min) {
                    min = value;
                }
                if (value > max) {
                    max = value;
                }
            }
            record.setMinHeartRate(min);
            record.setMaxHeartRate(max);
            // The division truncates (227/3 = 75). With no readings under the record, the average
            // is set to 0 and no division happens.
            record.setAverageHeartRate(all.isEmpty() ? 0 : (int) (total / all.size()));
            // The update stores the new values on the record row, whether the record was just
            // inserted or found by getRecordByDate.
            recordDao.update(record);
        }
    }
}
