package com.calvoza.vastfit.data;

import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.SleepInfoDao;
import com.calvoza.vastfit.data.greendao.SleepRecordDao;
import com.calvoza.vastfit.entity.DataEnum;
import com.calvoza.vastfit.entity.health.sleep.SleepInfo;
import com.calvoza.vastfit.entity.health.sleep.SleepRecord;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Per-device sleep stages from the watch (each entry starts a stage that lasts until the next) and
 * one record per night (deep, light and total sleep in seconds, times woken), through one session's
 * SleepRecordDao and SleepInfoDao.
 */
public class SleepData {

    /** A night counts for the day it ends on: stages from 18:00 on belong to the next day. */
    private static final int NIGHT_SHIFT = 6 * 3600;

    private DaoSession daoSession;
    private SleepRecordDao recordDao;
    private SleepInfoDao infoDao;

    public static class LazyHolder {
        private static final SleepData INSTANCE = new SleepData();

        public static SleepData getInstance() {
            return INSTANCE;
        }
    }

    public static SleepData getInstance() {
        return LazyHolder.getInstance();
    }

    /**
     * GreenDaoManager must already have a session. Both DAOs come from that same session.
     */
    public SleepData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        recordDao = daoSession.getSleepRecordDao();
        infoDao = daoSession.getSleepInfoDao();
    }

    /**
     * Covers both tables for the same device id. Info rows are handled before the record rows they
     * point to through recordId.
     */
    public void deleteByDeviceId(long deviceId) {
        infoDao.deleteInTx(infoDao.queryBuilder().where(SleepInfoDao.Properties.DeviceId.eq(deviceId)).list());
        recordDao.deleteInTx(recordDao.queryBuilder().where(SleepRecordDao.Properties.DeviceId.eq(deviceId)).list());
    }

    /** The newest night's record, or null. */
    public SleepRecord getSleepRecord(long deviceId) {
        daoSession.clear();
        return recordDao.queryBuilder().where(SleepRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(SleepRecordDao.Properties.Time).limit(1).unique();
    }

    public List<SleepRecord> getRecords(long deviceId) {
        daoSession.clear();
        return recordDao.queryBuilder().where(SleepRecordDao.Properties.DeviceId.eq(deviceId))
                .orderAsc(SleepRecordDao.Properties.Time).list();
    }

    /** The record of one day, "yyyy-MM-dd", or null. */
    public SleepRecord getRecordByDate(long deviceId, String date) {
        daoSession.clear();
        return recordDao.queryBuilder().where(SleepRecordDao.Properties.DeviceId.eq(deviceId),
                SleepRecordDao.Properties.Time.eq(date)).unique();
    }

    /** The records of a month; month 1 to 12. */
    public List<SleepRecord> getRecordsByMonth(long deviceId, int year, int month) {
        daoSession.clear();
        String time = year + "-" + (month < 10 ? "0" + month : month) + "%";
        return recordDao.queryBuilder().where(SleepRecordDao.Properties.DeviceId.eq(deviceId),
                SleepRecordDao.Properties.Time.like(time)).orderAsc(SleepRecordDao.Properties.Time).list();
    }

    /** The records from startDate to endDate, both "yyyy-MM-dd" and both included. */
    public List<SleepRecord> getRecordsByRange(long deviceId, String startDate, String endDate) {
        daoSession.clear();
        return recordDao.queryBuilder().where(SleepRecordDao.Properties.DeviceId.eq(deviceId),
                SleepRecordDao.Properties.Time.ge(startDate), SleepRecordDao.Properties.Time.le(endDate))
                .orderAsc(SleepRecordDao.Properties.Time).list();
    }

    /**
     * Stores the stages under the record of their night and rebuilds each touched night's totals.
     * A stage already stored (same start) is skipped, so a repeated sync adds nothing. Times are
     * seconds.
     */
    public void saveInfos(long deviceId, List<SleepInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        Map<String, List<SleepInfo>> days = new LinkedHashMap<>();
        for (SleepInfo info : infos) {
            String date = DateUtils.formatDate((info.getStartTime() + NIGHT_SHIFT) * 1000L, "yyyy-MM-dd");
            List<SleepInfo> day = days.get(date);
            if (day == null) {
                day = new ArrayList<>();
                days.put(date, day);
            }
            day.add(info);
        }
        for (Map.Entry<String, List<SleepInfo>> day : days.entrySet()) {
            SleepRecord record = getRecordByDate(deviceId, day.getKey());
            long recordId;
            if (record == null) {
                record = new SleepRecord();
                record.setDeviceId(deviceId);
                record.setTime(day.getKey());
                recordId = recordDao.insert(record);
            } else {
                recordId = record.getId();
            }
            for (SleepInfo info : day.getValue()) {
                long stored = infoDao.queryBuilder().where(SleepInfoDao.Properties.DeviceId.eq(deviceId),
                        SleepInfoDao.Properties.StartTime.eq(info.getStartTime())).count();
                if (stored == 0) {
                    info.setId(null);
                    info.setDeviceId(deviceId);
                    info.setRecordId(recordId);
                    infoDao.insert(info);
                }
            }
            List<SleepInfo> all = infoDao.queryBuilder().where(SleepInfoDao.Properties.RecordId.eq(recordId))
                    .orderAsc(SleepInfoDao.Properties.StartTime).list();
            int deep = 0;
            int light = 0;
            int wake = 0;
            for (int i = 0; i + 1 < all.size(); i++) {
                int seconds = all.get(i + 1).getStartTime() - all.get(i).getStartTime();
                int type = all.get(i).getSleepType();
                if (type == DataEnum.SleepType.DEEP) {
                    deep += seconds;
                } else if (type == DataEnum.SleepType.LIGHT || type == DataEnum.SleepType.START) {
                    light += seconds;
                } else if (type == DataEnum.SleepType.WAKE_UP) {
                    wake++;
                }
            }
            // the last state is the wake-up: it counts as a time woken (the sleep page subtracts it)
            if (!all.isEmpty() && all.get(all.size() - 1).getSleepType() == DataEnum.SleepType.WAKE_UP) {
                wake++;
            }
            record.setDeepSleepTime(deep);
            record.setLightSleepTime(light);
            record.setSleepTime(deep + light);
            record.setWakeFrequency(wake);
            recordDao.update(record);
        }
    }
}
