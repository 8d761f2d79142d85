package com.calvoza.vastfit.entity.health.pressure;

import com.calvoza.vastfit.data.greendao.BloodPressureInfoDao;
import com.calvoza.vastfit.data.greendao.BloodPressureRecordDao;
import com.calvoza.vastfit.data.greendao.DaoSession;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Blood pressure of one day (table blood_pressure_record); time is yyyy-MM-dd.
 */
public class BloodPressureRecord {

    private Long id;
    private long deviceId;
    private String time;
    private int avgSbp;
    private int maxSbp;
    private int minSbp;
    private int avgDbp;
    private int maxDbp;
    private int minDbp;
    private List<BloodPressureInfo> infoList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BloodPressureRecordDao myDao;

    public BloodPressureRecord(Long id, long deviceId, String time, int avgSbp, int maxSbp, int minSbp, int avgDbp, int maxDbp, int minDbp) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.avgSbp = avgSbp;
        this.maxSbp = maxSbp;
        this.minSbp = minSbp;
        this.avgDbp = avgDbp;
        this.maxDbp = maxDbp;
        this.minDbp = minDbp;
    }

    public BloodPressureRecord() {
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

    public int getAvgSbp() {
        return avgSbp;
    }

    public void setAvgSbp(int avgSbp) {
        this.avgSbp = avgSbp;
    }

    public int getMaxSbp() {
        return maxSbp;
    }

    public void setMaxSbp(int maxSbp) {
        this.maxSbp = maxSbp;
    }

    public int getMinSbp() {
        return minSbp;
    }

    public void setMinSbp(int minSbp) {
        this.minSbp = minSbp;
    }

    public int getAvgDbp() {
        return avgDbp;
    }

    public void setAvgDbp(int avgDbp) {
        this.avgDbp = avgDbp;
    }

    public int getMaxDbp() {
        return maxDbp;
    }

    public void setMaxDbp(int maxDbp) {
        this.maxDbp = maxDbp;
    }

    public int getMinDbp() {
        return minDbp;
    }

    public void setMinDbp(int minDbp) {
        this.minDbp = minDbp;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<BloodPressureInfo> getInfoList() {
        if (infoList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BloodPressureInfoDao targetDao = daoSession.getBloodPressureInfoDao();
            List<BloodPressureInfo> infoListNew = targetDao.queryByRecordId(id);
            synchronized (this) {
                if (infoList == null) {
                    infoList = infoListNew;
                }
            }
        }
        return infoList;
    }

    public void setInfoList(List<BloodPressureInfo> infoList) {
        this.infoList = infoList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetInfoList() {
        infoList = null;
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
        myDao = daoSession != null ? daoSession.getBloodPressureRecordDao() : null;
    }

}
