/*
 * Maps SportModeInfo entities to the sport_mode_info table via greenDAO's AbstractDao; each row
 * holds user and device ids, sport type, start and end, distance, average and maximum heart rate,
 * steps, calories, pace, duration and a track string. Writing goes through bindValues, which binds
 * field n at position n+1, and reading goes through readEntity, which takes field n from column
 * offset+n. The id is an autoincrement key that stays unbound when null and is copied back from
 * the row id by updateKeyAfterInsert. Only id and track may be NULL; every other column is NOT
 * NULL and is bound and read as a plain number.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.sport.SportModeInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "sport_mode_info".
*/
public class SportModeInfoDao extends AbstractDao<SportModeInfo, Long> {

    public static final String TABLENAME = "sport_mode_info";

    public SportModeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match Properties ordinals 0 to 13, because bindValues and
        // readEntity address columns by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"sport_mode_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" INTEGER NOT NULL ," + // 1: userId
                "\"device_id\" INTEGER NOT NULL ," + // 2: deviceId
                "\"sport_type\" INTEGER NOT NULL ," + // 3: sportType
                "\"start_time\" INTEGER NOT NULL ," + // 4: startTime
                "\"end_time\" INTEGER NOT NULL ," + // 5: endTime
                "\"distance\" INTEGER NOT NULL ," + // 6: distance
                "\"avg_heart_rate\" INTEGER NOT NULL ," + // 7: avgHeartRate
                "\"max_heart_rate\" INTEGER NOT NULL ," + // 8: maxHeartRate
                "\"step_number\" INTEGER NOT NULL ," + // 9: stepNumber
                "\"calories\" INTEGER NOT NULL ," + // 10: calories
                "\"avg_pace\" INTEGER NOT NULL ," + // 11: avgPace
                "\"duration\" INTEGER NOT NULL ," + // 12: duration
                "\"track\" TEXT);"); // 13: track
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent; with true, a
        // missing table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sport_mode_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SportModeInfo entity) {
        // Same binding positions as the SQLiteStatement bindValues: index = ordinal + 1, so track (ordinal 13) goes to 14.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, so SQLite assigns a new autoincrement value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userId and deviceId are longs; the int fields from sportType onward are widened by
        // bindLong here and narrowed back by getInt in readEntity.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getDeviceId());
        stmt.bindLong(4, entity.getSportType());
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getDistance());
        stmt.bindLong(8, entity.getAvgHeartRate());
        stmt.bindLong(9, entity.getMaxHeartRate());
        stmt.bindLong(10, entity.getStepNumber());
        stmt.bindLong(11, entity.getCalories());
        stmt.bindLong(12, entity.getAvgPace());
        stmt.bindLong(13, entity.getDuration());
 
        String track = entity.getTrack();
        // A null track leaves position 14, the last of the fourteen, NULL.
        if (track != null) {
            stmt.bindString(14, track);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SportModeInfo entity) {
        // Statements are reused, so clearing first prevents a null id or track from inheriting the
        // previous entity's bound value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getDeviceId());
        stmt.bindLong(4, entity.getSportType());
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getDistance());
        stmt.bindLong(8, entity.getAvgHeartRate());
        stmt.bindLong(9, entity.getMaxHeartRate());
        stmt.bindLong(10, entity.getStepNumber());
        stmt.bindLong(11, entity.getCalories());
        stmt.bindLong(12, entity.getAvgPace());
        stmt.bindLong(13, entity.getDuration());
 
        String track = entity.getTrack();
        if (track != null) {
            stmt.bindString(14, track);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, as it is for a row read before an id exists.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportModeInfo readEntity(Cursor cursor, int offset) {
        // Example: with offset 0 the id comes from column 0 and track from column 13; with offset
        // 2 they come from columns 2 and 15.
        SportModeInfo entity = new SportModeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // deviceId
            cursor.getInt(offset + 3), // sportType
            cursor.getInt(offset + 4), // startTime
            cursor.getInt(offset + 5), // endTime
            cursor.getInt(offset + 6), // distance
            cursor.getInt(offset + 7), // avgHeartRate
            cursor.getInt(offset + 8), // maxHeartRate
            cursor.getInt(offset + 9), // stepNumber
            cursor.getInt(offset + 10), // calories
            cursor.getInt(offset + 11), // avgPace
            cursor.getInt(offset + 12), // duration
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // track
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportModeInfo entity, int offset) {
        // Same mapping as readEntity(Cursor, int), but it fills an existing entity instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Columns declared NOT NULL are read without an isNull check; only id and track need one.
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.getLong(offset + 2));
        entity.setSportType(cursor.getInt(offset + 3));
        entity.setStartTime(cursor.getInt(offset + 4));
        entity.setEndTime(cursor.getInt(offset + 5));
        entity.setDistance(cursor.getInt(offset + 6));
        entity.setAvgHeartRate(cursor.getInt(offset + 7));
        entity.setMaxHeartRate(cursor.getInt(offset + 8));
        entity.setStepNumber(cursor.getInt(offset + 9));
        entity.setCalories(cursor.getInt(offset + 10));
        entity.setAvgPace(cursor.getInt(offset + 11));
        entity.setDuration(cursor.getInt(offset + 12));
        // track is the only nullable non-key column, so it alone keeps the isNull guard here.
        entity.setTrack(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SportModeInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity; because id is an INTEGER PRIMARY KEY
        // the two are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SportModeInfo entity) {
        // A null entity gives a null key rather than failing; hasKey has no such check and needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportModeInfo entity) {
        // False while the id is still null, which marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // True because the entity has setters, so updateKeyAfterInsert and the in-place readEntity
        // can write into an existing object.
        return true;
    }
    
    /**
     * Properties of entity SportModeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (flag true); ordinals 1 to 13 follow the CREATE TABLE
         * column order exactly.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "user_id");
        public final static Property DeviceId = new Property(2, long.class, "deviceId", false, "device_id");
        public final static Property SportType = new Property(3, int.class, "sportType", false, "sport_type");
        public final static Property StartTime = new Property(4, int.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(5, int.class, "endTime", false, "end_time");
        public final static Property Distance = new Property(6, int.class, "distance", false, "distance");
        public final static Property AvgHeartRate = new Property(7, int.class, "avgHeartRate", false, "avg_heart_rate");
        public final static Property MaxHeartRate = new Property(8, int.class, "maxHeartRate", false, "max_heart_rate");
        public final static Property StepNumber = new Property(9, int.class, "stepNumber", false, "step_number");
        public final static Property Calories = new Property(10, int.class, "calories", false, "calories");
        public final static Property AvgPace = new Property(11, int.class, "avgPace", false, "avg_pace");
        public final static Property Duration = new Property(12, int.class, "duration", false, "duration");
        /**
         * Track is the only non-key property of reference type, matching the only nullable column
         * besides id.
         */
        public final static Property Track = new Property(13, String.class, "track", false, "track");
    }

}
