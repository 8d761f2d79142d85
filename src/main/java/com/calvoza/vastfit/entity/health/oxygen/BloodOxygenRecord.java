package com.calvoza.vastfit.entity.health.oxygen;

import com.calvoza.vastfit.data.greendao.BloodOxygenInfoDao;
import com.calvoza.vastfit.data.greendao.BloodOxygenRecordDao;
import com.calvoza.vastfit.data.greendao.DaoSession;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Blood oxygen of one day (table blood_oxygen_record); time is yyyy-MM-dd.
 */
public class BloodOxygenRecord {

    private Long id;
    private long deviceId;
    private String time;
    private int average;
    private int max;
    private int min;
    private List<BloodOxygenInfo> infoList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BloodOxygenRecordDao myDao;

    public BloodOxygenRecord(Long id, long deviceId, String time, int average, int max, int min) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.average = average;
        this.max = max;
        this.min = min;
    }

    public BloodOxygenRecord() {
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

    public int getAverage() {
        return average;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<BloodOxygenInfo> getInfoList() {
        if (infoList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BloodOxygenInfoDao targetDao = daoSession.getBloodOxygenInfoDao();
            List<BloodOxygenInfo> infoListNew = targetDao.queryByRecordId(id);
            synchronized (this) {
                if (infoList == null) {
                    infoList = infoListNew;
                }
            }
        }
        return infoList;
    }

    public void setInfoList(List<BloodOxygenInfo> infoList) {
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
        myDao = daoSession != null ? daoSession.getBloodOxygenRecordDao() : null;
    }

}
