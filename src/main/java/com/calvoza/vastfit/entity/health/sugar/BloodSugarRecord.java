package com.calvoza.vastfit.entity.health.sugar;

import com.calvoza.vastfit.data.greendao.BloodSugarInfoDao;
import com.calvoza.vastfit.data.greendao.BloodSugarRecordDao;
import com.calvoza.vastfit.data.greendao.DaoSession;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Blood sugar of one day (table blood_sugar_record); time is yyyy-MM-dd.
 */
public class BloodSugarRecord {

    private Long id;
    private long deviceId;
    private String time;
    private int averageValue;
    private int maxValue;
    private int minValue;
    private List<BloodSugarInfo> items;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BloodSugarRecordDao myDao;

    public BloodSugarRecord(Long id, long deviceId, String time, int averageValue, int maxValue, int minValue) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.averageValue = averageValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    public BloodSugarRecord() {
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

    public int getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(int averageValue) {
        this.averageValue = averageValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<BloodSugarInfo> getItems() {
        if (items == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BloodSugarInfoDao targetDao = daoSession.getBloodSugarInfoDao();
            List<BloodSugarInfo> itemsNew = targetDao.queryByRecordId(id);
            synchronized (this) {
                if (items == null) {
                    items = itemsNew;
                }
            }
        }
        return items;
    }

    public void setItems(List<BloodSugarInfo> items) {
        this.items = items;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetItems() {
        items = null;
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
        myDao = daoSession != null ? daoSession.getBloodSugarRecordDao() : null;
    }

}
