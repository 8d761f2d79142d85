package com.calvoza.vastfit.data;

import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.SportDetailsDao;
import com.calvoza.vastfit.data.greendao.SportModeInfoDao;
import com.calvoza.vastfit.data.greendao.SportRecordDao;
import com.calvoza.vastfit.entity.health.sport.SportDetails;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.entity.health.sport.SportRecord;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.manager.UserManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-device step counts from the watch with one record per day (steps, and the distance,
 * calories and walking time the steps give), and the workouts (sport modes) recorded on the watch.
 */
public class SportData {

    /** Estimates from the steps: stride in metres, kcal per step, seconds per step (100 a minute). */
    private static final double STRIDE_METRES = 0.7;
    private static final double KCAL_PER_STEP = 0.04;
    private static final double SECONDS_PER_STEP = 0.6;

    private DaoSession daoSession;
    private SportRecordDao recordDao;
    private SportDetailsDao detailsDao;
    private SportModeInfoDao sportModeInfoDao;

    public static class LazyHolder {
        private static final SportData INSTANCE = new SportData();

        public static SportData getInstance() {
            return INSTANCE;
        }
    }

    public static SportData getInstance() {
        return LazyHolder.getInstance();
    }

    /**
     * GreenDaoManager must already have a session. The DAOs come from that same session.
     */
    public SportData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        recordDao = daoSession.getSportRecordDao();
        detailsDao = daoSession.getSportDetailsDao();
        sportModeInfoDao = daoSession.getSportModeInfoDao();
    }

    /**
     * Covers the day records, their step details and the workouts of the device.
     */
    public void deleteByDeviceId(long deviceId) {
        detailsDao.deleteInTx(detailsDao.queryBuilder().where(SportDetailsDao.Properties.DeviceId.eq(deviceId)).list());
        recordDao.deleteInTx(recordDao.queryBuilder().where(SportRecordDao.Properties.DeviceId.eq(deviceId)).list());
        sportModeInfoDao.deleteInTx(sportModeInfoDao.queryBuilder().where(SportModeInfoDao.Properties.DeviceId.eq(deviceId)).list());
    }

    /** The workouts recorded for the user. */
    public void deleteByUserId(long userId) {
        sportModeInfoDao.deleteInTx(sportModeInfoDao.queryBuilder().where(SportModeInfoDao.Properties.UserId.eq(userId)).list());
    }

    /** The newest day record, or null. */
    public SportRecord getLatestRecord(long deviceId) {
        daoSession.clear();
        return recordDao.queryBuilder().where(SportRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(SportRecordDao.Properties.Time).limit(1).unique();
    }

    /** The user's newest workout on the device, or null. */
    public SportModeInfo getSportModeInfo(long userId, long deviceId) {
        daoSession.clear();
        return sportModeInfoDao.queryBuilder().where(SportModeInfoDao.Properties.UserId.eq(userId),
                SportModeInfoDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(SportModeInfoDao.Properties.StartTime).limit(1).unique();
    }

    public List<SportRecord> getAllRecords(long deviceId) {
        daoSession.clear();
        return recordDao.queryBuilder().where(SportRecordDao.Properties.DeviceId.eq(deviceId))
                .orderAsc(SportRecordDao.Properties.Time).list();
    }

    /** The record of one day, "yyyy-MM-dd", or null. */
    public SportRecord getRecordForDate(long deviceId, String date) {
        daoSession.clear();
        return recordDao.queryBuilder().where(SportRecordDao.Properties.DeviceId.eq(deviceId),
                SportRecordDao.Properties.Time.eq(date)).unique();
    }

    /** The records of a month; month 1 to 12. */
    public List<SportRecord> getRecordsForMonth(long deviceId, int year, int month) {
        daoSession.clear();
        String time = year + "-" + (month < 10 ? "0" + month : month) + "%";
        return recordDao.queryBuilder().where(SportRecordDao.Properties.DeviceId.eq(deviceId),
                SportRecordDao.Properties.Time.like(time)).orderAsc(SportRecordDao.Properties.Time).list();
    }

    /** The records from startDate to endDate, both "yyyy-MM-dd" and both included. */
    public List<SportRecord> getRecordsForRange(long deviceId, String startDate, String endDate) {
        daoSession.clear();
        return recordDao.queryBuilder().where(SportRecordDao.Properties.DeviceId.eq(deviceId),
                SportRecordDao.Properties.Time.ge(startDate), SportRecordDao.Properties.Time.le(endDate))
                .orderAsc(SportRecordDao.Properties.Time).list();
    }

    /**
     * Stores step counts ("yyyy-MM-dd HH:mm" slots) under the record of their day and rebuilds
     * each touched day's totals. A slot already stored takes the new count, so the watch can send
     * the running slot again as it grows.
     */
    public void saveSportDetails(long deviceId, List<SportDetails> detailsList) {
        if (detailsList == null || detailsList.isEmpty()) {
            return;
        }
        Map<String, List<SportDetails>> days = new LinkedHashMap<>();
        for (SportDetails details : detailsList) {
            if (details.getTime() == null || details.getTime().length() < 10) {
                continue;
            }
            String date = details.getTime().substring(0, 10);
            List<SportDetails> day = days.get(date);
            if (day == null) {
                day = new ArrayList<>();
                days.put(date, day);
            }
            day.add(details);
        }
        for (Map.Entry<String, List<SportDetails>> day : days.entrySet()) {
            SportRecord record = getRecordForDate(deviceId, day.getKey());
            long recordId;
            if (record == null) {
                record = new SportRecord();
                record.setDeviceId(deviceId);
                record.setTime(day.getKey());
                recordId = recordDao.insert(record);
            } else {
                recordId = record.getId();
            }
            for (SportDetails details : day.getValue()) {
                SportDetails stored = detailsDao.queryBuilder().where(SportDetailsDao.Properties.DeviceId.eq(deviceId),
                        SportDetailsDao.Properties.Time.eq(details.getTime())).limit(1).unique();
                if (stored == null) {
                    details.setId(null);
                    details.setDeviceId(deviceId);
                    details.setRecordId(recordId);
                    detailsDao.insert(details);
                } else {
                    stored.setStepNumber(details.getStepNumber());
                    detailsDao.update(stored);
                }
            }
            int steps = 0;
            for (SportDetails details : detailsDao.queryBuilder().where(SportDetailsDao.Properties.RecordId.eq(recordId)).list()) {
                steps += details.getStepNumber();
            }
            record.setTotalSteps(steps);
            record.setTotalDistance((int) Math.round(steps * STRIDE_METRES));
            record.setTotalCalories((int) Math.round(steps * KCAL_PER_STEP * 1000));  // stored x1000, as the readers divide by 1000
            record.setTotalTime((int) Math.round(steps * SECONDS_PER_STEP));
            recordDao.update(record);
        }
    }

    /**
     * Stores the workouts for the signed-in user; one already stored (same start) is skipped.
     */
    public void saveSportModes(long deviceId, List<SportModeInfo> sportModeInfos) {
        if (sportModeInfos == null) {
            return;
        }
        long userId = UserManager.getInstance().getUserId();
        for (SportModeInfo info : sportModeInfos) {
            long stored = sportModeInfoDao.queryBuilder().where(SportModeInfoDao.Properties.DeviceId.eq(deviceId),
                    SportModeInfoDao.Properties.StartTime.eq(info.getStartTime())).count();
            if (stored == 0) {
                info.setId(null);
                info.setDeviceId(deviceId);
                info.setUserId(userId);
                sportModeInfoDao.insert(info);
            }
        }
    }
}
