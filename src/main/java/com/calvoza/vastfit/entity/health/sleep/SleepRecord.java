package com.calvoza.vastfit.entity.health.sleep;

import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.SleepInfoDao;
import com.calvoza.vastfit.data.greendao.SleepRecordDao;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Sleep of one night (table sleep_record); time is yyyy-MM-dd, durations in minutes.
 */
public class SleepRecord {

    private Long id;
    private long deviceId;
    private String time;
    private int sleepTime;
    private int deepSleepTime;
    private int lightSleepTime;
    private int wakeFrequency;
    private List<SleepInfo> sleepInfoList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SleepRecordDao myDao;

    public SleepRecord(Long id, long deviceId, String time, int sleepTime, int deepSleepTime, int lightSleepTime, int wakeFrequency) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.sleepTime = sleepTime;
        this.deepSleepTime = deepSleepTime;
        this.lightSleepTime = lightSleepTime;
        this.wakeFrequency = wakeFrequency;
    }

    public SleepRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public int getLightSleepTime() {
        return lightSleepTime;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public int getWakeFrequency() {
        return wakeFrequency;
    }

    public void setWakeFrequency(int wakeFrequency) {
        this.wakeFrequency = wakeFrequency;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SleepInfo> getSleepInfoList() {
        if (sleepInfoList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SleepInfoDao targetDao = daoSession.getSleepInfoDao();
            List<SleepInfo> sleepInfoListNew = targetDao.findByRecordId(id);
            synchronized (this) {
                if (sleepInfoList == null) {
                    sleepInfoList = sleepInfoListNew;
                }
            }
        }
        return sleepInfoList;
    }

    public void setSleepInfoList(List<SleepInfo> sleepInfoList) {
        this.sleepInfoList = sleepInfoList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSleepInfoList() {
        sleepInfoList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSleepRecordDao() : null;
    }

    /** Start of the first sleep state of the night, in seconds of the (local) day; 0 without states. */
    public int getStartTime() {
        List<SleepInfo> list = getSleepInfoList();
        return list.isEmpty() ? 0 : secondOfDay(list.get(0).getStartTime());
    }

    /** Start of the last sleep state of the night (the wake-up), in seconds of the day; 0 without states. */
    public int getEndTime() {
        List<SleepInfo> list = getSleepInfoList();
        return list.isEmpty() ? 0 : secondOfDay(list.get(list.size() - 1).getStartTime());
    }

    private static int secondOfDay(int time) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000L);
        return calendar.get(java.util.Calendar.HOUR_OF_DAY) * 3600 + calendar.get(java.util.Calendar.MINUTE) * 60
                + calendar.get(java.util.Calendar.SECOND);
    }
}
