/*
 * Keeps one shared instance that files blood pressure readings by device and keeps one summary
 * record per device and day. saveInfos is the write path. It buckets incoming readings by local
 * day, finds or inserts each day's record, and inserts only the readings whose time is not yet
 * stored. It then recomputes the record's systolic and diastolic lowest, highest and average from
 * all readings under that record. Each query clears the DAO session first so it returns database
 * rows, and day records are matched as "yyyy-MM-dd" text by equality, prefix or range.
 */
package com.calvoza.vastfit.data;

import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.BloodPressureInfoDao;
import com.calvoza.vastfit.data.greendao.BloodPressureRecordDao;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureInfo;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureRecord;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Per-device blood pressure readings from the watch and the day records over them (lowest, highest and
 * average systolic and diastolic pressure of the day), through one session's BloodPressureRecordDao and BloodPressureInfoDao.
 */
public class BloodPressureData {

    private DaoSession daoSession;
    private BloodPressureRecordDao recordDao;
    private BloodPressureInfoDao infoDao;

    /**
     * The nested holder delays building INSTANCE until getInstance first touches it; the JVM runs
     * class initialization once, even when several threads call at the same time.
     */
    public static class LazyHolder {
        private static final BloodPressureData INSTANCE = new BloodPressureData();

        public static BloodPressureData getInstance() {
            return INSTANCE;
        }
    }

    public static BloodPressureData getInstance() {
        return LazyHolder.getInstance();
    }

    /**
     * The constructor is public, so further instances are possible; each one asks GreenDaoManager
     * for a session and takes both DAOs from it.
     */
    public BloodPressureData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        recordDao = daoSession.getBloodPressureRecordDao();
        infoDao = daoSession.getBloodPressureInfoDao();
    }

    /**
     * Two separate transactions, readings before records: if the record delete fails, the readings
     * are already gone while the day records remain.
     */
    public void deleteByDeviceId(long deviceId) {
        infoDao.deleteInTx(infoDao.queryBuilder().where(BloodPressureInfoDao.Properties.DeviceId.eq(deviceId)).list());
        recordDao.deleteInTx(recordDao.queryBuilder().where(BloodPressureRecordDao.Properties.DeviceId.eq(deviceId)).list());
    }

    /** The newest single reading, or null. */
    public BloodPressureInfo getBloodPressureInfo(long deviceId) {
        // Clearing the session empties its identity cache, so the query returns freshly loaded
        // entities rather than instances held from earlier reads.
        daoSession.clear();
        WhereCondition condition = BloodPressureInfoDao.Properties.DeviceId.eq(deviceId);
        // Sorting by time descending with limit(1) leaves unique() at most one row, the newest
        // reading.
        return infoDao.queryBuilder().where(condition).orderDesc(BloodPressureInfoDao.Properties.Time).limit(1).unique();
    }

    public List<BloodPressureRecord> queryAll(long deviceId) {
        daoSession.clear();
        return recordDao.queryBuilder().where(BloodPressureRecordDao.Properties.DeviceId.eq(deviceId))
                .orderAsc(BloodPressureRecordDao.Properties.Time).list();
    }

    /** The record of one day, "yyyy-MM-dd", or null. */
    public BloodPressureRecord queryByDate(long deviceId, String date) {
        daoSession.clear();
        // unique() expects at most one record per device and day; saveInfos keeps to that by
        // looking the day up here before inserting.
        return recordDao.queryBuilder().where(BloodPressureRecordDao.Properties.DeviceId.eq(deviceId),
                BloodPressureRecordDao.Properties.Time.eq(date)).unique();
    }

    /** The records of a month; month 1 to 12. */
    public List<BloodPressureRecord> queryByMonth(long deviceId, int year, int month) {
        daoSession.clear();
        // The zero-padded month makes the LIKE pattern a text prefix: month 4 gives "<year>-04%",
        // month 12 gives "<year>-12%".
        String time = year + "-" + (month < 10 ? "0" + month : month) + "%";
        return recordDao.queryBuilder().where(BloodPressureRecordDao.Properties.DeviceId.eq(deviceId),
                BloodPressureRecordDao.Properties.Time.like(time)).orderAsc(BloodPressureRecordDao.Properties.Time).list();
    }

    /** The records from startDate to endDate, both "yyyy-MM-dd" and both included. */
    public List<BloodPressureRecord> queryByRange(long deviceId, String startDate, String endDate) {
        daoSession.clear();
        // Text comparison matches calendar order because the stored times and both bounds are
        // zero-padded yyyy-MM-dd; both ends are included.
        return recordDao.queryBuilder().where(BloodPressureRecordDao.Properties.DeviceId.eq(deviceId),
                BloodPressureRecordDao.Properties.Time.ge(startDate), BloodPressureRecordDao.Properties.Time.le(endDate))
                .orderAsc(BloodPressureRecordDao.Properties.Time).list();
    }

    /**
     * Stores the readings under the record of their day and rebuilds each touched day's lowest,
     * highest and average. A reading already stored (same time) is skipped, so a repeated sync
     * adds nothing. Times are seconds.
     */
    public void saveInfos(long deviceId, List<BloodPressureInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        // Insertion order is kept, so days are processed in the order their first reading arrives.
        Map<String, List<BloodPressureInfo>> days = new LinkedHashMap<>();
        for (BloodPressureInfo info : infos) {
            // Seconds times 1000L gives long milliseconds for the formatter; readings on the same
            // local day share one key and one list.
            String date = DateUtils.formatDate(info.getTime() * 1000L, "yyyy-MM-dd");
            List<BloodPressureInfo> day = days.get(date);
            if (day == null) {
                day = new ArrayList<>();
                days.put(date, day);
            }
            day.add(info);
        }
        for (Map.Entry<String, List<BloodPressureInfo>> day : days.entrySet()) {
            BloodPressureRecord record = queryByDate(deviceId, day.getKey());
            long recordId;
            if (record == null) {
                record = new BloodPressureRecord();
                record.setDeviceId(deviceId);
                record.setTime(day.getKey());
                // insert returns the generated row id that the new readings store as their
                // recordId.
                recordId = recordDao.insert(record);
            } else {
                recordId = record.getId();
            }
            for (BloodPressureInfo info : day.getValue()) {
                // Matching is by device and exact time over all stored readings. A duplicate
                // within this list is skipped too, because its earlier copy is already inserted
                // when it is counted.
                long stored = infoDao.queryBuilder().where(BloodPressureInfoDao.Properties.DeviceId.eq(deviceId),
                        BloodPressureInfoDao.Properties.Time.eq(info.getTime())).count();
                if (stored == 0) {
                    // The id is nulled so greenDAO assigns a new key; the caller's objects are
                    // modified (id, device, record).
                    info.setId(null);
                    info.setDeviceId(deviceId);
                    info.setRecordId(recordId);
                    infoDao.insert(info);
                }
            }
            // The statistics are recomputed over all readings of the record, including those from
            // earlier syncs, not just this batch.
            List<BloodPressureInfo> all = infoDao.queryBuilder().where(BloodPressureInfoDao.Properties.RecordId.eq(recordId)).list();
            int minSbp = 0;
            int maxSbp = 0;
            int minDbp = 0;
            int maxDbp = 0;
            long totalSbp = 0;
            // The totals are long, so summing many readings cannot overflow int.
            long totalDbp = 0;
            for (BloodPressureInfo info : all) {
                totalSbp += info.getSbp();
                totalDbp += info.getDbp();
                // The minimums start at 0 and the first reading replaces them. Example: 120/80 and
                // 130/85 give systolic 120 to 130, diastolic 80 to 85.
                if (minSbp == 0 || info.getSbp() < minSbp) {
                    minSbp = info.getSbp();
                }
                if (info.getSbp() > maxSbp) {
                    maxSbp = info.getSbp();
                }
                if (minDbp == 0 || info.getDbp() < minDbp) {
                    minDbp = info.getDbp();
                }
                if (info.getDbp() > maxDbp) {
                    maxDbp = info.getDbp();
                }
            }
            record.setMinSbp(minSbp);
            record.setMaxSbp(maxSbp);
            // Averages truncate: systolic 250/2 = 125, diastolic 165/2 = 82. With no readings
            // under the record, the averages stay 0 and no division happens.
            record.setAvgSbp(all.isEmpty() ? 0 : (int) (totalSbp / all.size()));
            record.setMinDbp(minDbp);
            record.setMaxDbp(maxDbp);
            record.setAvgDbp(all.isEmpty() ? 0 : (int) (totalDbp / all.size()));
            // The update writes all six values back onto the record row, whether it was just
            // inserted or found by queryByDate.
            recordDao.update(record);
        }
    }
}
