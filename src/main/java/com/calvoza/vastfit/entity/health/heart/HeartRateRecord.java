package com.calvoza.vastfit.entity.health.heart;

import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.HeartRateInfoDao;
import com.calvoza.vastfit.data.greendao.HeartRateRecordDao;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Heart rate of one day (table heart_rate_record); time is yyyy-MM-dd.
 */
public class HeartRateRecord {

    private Long id;
    private long deviceId;
    private String time;
    private int averageHeartRate;
    private int maxHeartRate;
    private int minHeartRate;
    private List<HeartRateInfo> heartRateInfoList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HeartRateRecordDao myDao;

    public HeartRateRecord(Long id, long deviceId, String time, int averageHeartRate, int maxHeartRate, int minHeartRate) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.averageHeartRate = averageHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
    }

    public HeartRateRecord() {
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

    public int getAverageHeartRate() {
        return averageHeartRate;
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<HeartRateInfo> getHeartRateInfoList() {
        if (heartRateInfoList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HeartRateInfoDao targetDao = daoSession.getHeartRateInfoDao();
            List<HeartRateInfo> heartRateInfoListNew = targetDao.queryByRecordId(id);
            synchronized (this) {
                if (heartRateInfoList == null) {
                    heartRateInfoList = heartRateInfoListNew;
                }
            }
        }
        return heartRateInfoList;
    }

    public void setHeartRateInfoList(List<HeartRateInfo> heartRateInfoList) {
        this.heartRateInfoList = heartRateInfoList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetHeartRateInfoList() {
        heartRateInfoList = null;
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
        myDao = daoSession != null ? daoSession.getHeartRateRecordDao() : null;
    }

}
