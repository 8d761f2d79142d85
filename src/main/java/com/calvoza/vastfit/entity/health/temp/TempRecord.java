package com.calvoza.vastfit.entity.health.temp;

import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.TempInfoDao;
import com.calvoza.vastfit.data.greendao.TempRecordDao;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Temperatures of one day (table temp_record); time is yyyy-MM-dd.
 */
public class TempRecord {

    private Long id;
    private long deviceId;
    private String time;
    private int avgBodyTemp;
    private int minBodyTemp;
    private int maxBodyTemp;
    private int avgSkinTemp;
    private int minSkinTemp;
    private int maxSkinTemp;
    private List<TempInfo> tempInfoList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TempRecordDao myDao;

    public TempRecord(Long id, long deviceId, String time, int avgBodyTemp, int minBodyTemp, int maxBodyTemp, int avgSkinTemp, int minSkinTemp, int maxSkinTemp) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.avgBodyTemp = avgBodyTemp;
        this.minBodyTemp = minBodyTemp;
        this.maxBodyTemp = maxBodyTemp;
        this.avgSkinTemp = avgSkinTemp;
        this.minSkinTemp = minSkinTemp;
        this.maxSkinTemp = maxSkinTemp;
    }

    public TempRecord() {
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

    public int getAvgBodyTemp() {
        return avgBodyTemp;
    }

    public void setAvgBodyTemp(int avgBodyTemp) {
        this.avgBodyTemp = avgBodyTemp;
    }

    public int getMinBodyTemp() {
        return minBodyTemp;
    }

    public void setMinBodyTemp(int minBodyTemp) {
        this.minBodyTemp = minBodyTemp;
    }

    public int getMaxBodyTemp() {
        return maxBodyTemp;
    }

    public void setMaxBodyTemp(int maxBodyTemp) {
        this.maxBodyTemp = maxBodyTemp;
    }

    public int getAvgSkinTemp() {
        return avgSkinTemp;
    }

    public void setAvgSkinTemp(int avgSkinTemp) {
        this.avgSkinTemp = avgSkinTemp;
    }

    public int getMinSkinTemp() {
        return minSkinTemp;
    }

    public void setMinSkinTemp(int minSkinTemp) {
        this.minSkinTemp = minSkinTemp;
    }

    public int getMaxSkinTemp() {
        return maxSkinTemp;
    }

    public void setMaxSkinTemp(int maxSkinTemp) {
        this.maxSkinTemp = maxSkinTemp;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TempInfo> getTempInfoList() {
        if (tempInfoList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TempInfoDao targetDao = daoSession.getTempInfoDao();
            List<TempInfo> tempInfoListNew = targetDao.listByRecordId(id);
            synchronized (this) {
                if (tempInfoList == null) {
                    tempInfoList = tempInfoListNew;
                }
            }
        }
        return tempInfoList;
    }

    public void setTempInfoList(List<TempInfo> tempInfoList) {
        this.tempInfoList = tempInfoList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTempInfoList() {
        tempInfoList = null;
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
        myDao = daoSession != null ? daoSession.getTempRecordDao() : null;
    }

}
