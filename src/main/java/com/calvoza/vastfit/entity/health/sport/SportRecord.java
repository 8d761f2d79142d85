package com.calvoza.vastfit.entity.health.sport;

import com.calvoza.vastfit.data.greendao.DaoSession;
import com.calvoza.vastfit.data.greendao.SportDetailsDao;
import com.calvoza.vastfit.data.greendao.SportRecordDao;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Steps of one day (table sport_record); time is yyyy-MM-dd.
 */
public class SportRecord {

    private Long id;
    private long deviceId;
    private String time;
    private int totalSteps;
    private int totalTime;
    private int totalDistance;
    private int totalCalories;
    private List<SportDetails> sportDetails;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SportRecordDao myDao;

    public SportRecord(Long id, long deviceId, String time, int totalSteps, int totalTime, int totalDistance, int totalCalories) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.totalSteps = totalSteps;
        this.totalTime = totalTime;
        this.totalDistance = totalDistance;
        this.totalCalories = totalCalories;
    }

    public SportRecord() {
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

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SportDetails> getSportDetails() {
        if (sportDetails == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SportDetailsDao targetDao = daoSession.getSportDetailsDao();
            List<SportDetails> sportDetailsNew = targetDao.queryByRecordId(id);
            synchronized (this) {
                if (sportDetails == null) {
                    sportDetails = sportDetailsNew;
                }
            }
        }
        return sportDetails;
    }

    public void setSportDetails(List<SportDetails> sportDetails) {
        this.sportDetails = sportDetails;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSportDetails() {
        sportDetails = null;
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
        myDao = daoSession != null ? daoSession.getSportRecordDao() : null;
    }

}
