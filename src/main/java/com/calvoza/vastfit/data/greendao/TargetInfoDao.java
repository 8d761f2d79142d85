/*
 * Maps TargetInfo entities, at most one row per user id, holding sleep, step, distance, sport time
 * and calorie targets as plain integers, to the target_info table via greenDAO's AbstractDao.
 * Unlike an autoincrement table, the key user_id is a primitive long that the caller sets and both
 * bindValues methods always bind, so inserting a second entity with the same userId conflicts with
 * the existing row. Every column is NOT NULL, so reading never checks for NULL and writing never
 * skips a position. Field n is bound at position n+1 and read from column offset+n.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.device.TargetInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "target_info".
*/
public class TargetInfoDao extends AbstractDao<TargetInfo, Long> {

    public static final String TABLENAME = "target_info";

    /**
     * Properties of entity TargetInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Flagged as the primary key and declared as a primitive long, so an entity always carries
         * a key value, 0 if never set.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "user_id");
        public final static Property SleepHour = new Property(1, int.class, "sleepHour", false, "sleep_hour");
        public final static Property SleepMinute = new Property(2, int.class, "sleepMinute", false, "sleep_minute");
        public final static Property StepNumber = new Property(3, int.class, "stepNumber", false, "step_number");
        public final static Property SportDistance = new Property(4, int.class, "sportDistance", false, "sport_distance");
        public final static Property SportHour = new Property(5, int.class, "sportHour", false, "sport_hour");
        public final static Property SportMinute = new Property(6, int.class, "sportMinute", false, "sport_minute");
        public final static Property SportCalories = new Property(7, int.class, "sportCalories", false, "sport_calories");
    }


    public TargetInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // user_id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so in SQLite it aliases the row
        // id and the value the entity supplies becomes that row id.
        db.execSQL("CREATE TABLE " + constraint + "\"target_info\" (" + //
                "\"user_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"sleep_hour\" INTEGER NOT NULL ," + // 1: sleepHour
                "\"sleep_minute\" INTEGER NOT NULL ," + // 2: sleepMinute
                "\"step_number\" INTEGER NOT NULL ," + // 3: stepNumber
                "\"sport_distance\" INTEGER NOT NULL ," + // 4: sportDistance
                "\"sport_hour\" INTEGER NOT NULL ," + // 5: sportHour
                "\"sport_minute\" INTEGER NOT NULL ," + // 6: sportMinute
                "\"sport_calories\" INTEGER NOT NULL );"); // 7: sportCalories
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"target_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TargetInfo entity) {
        // Clearing keeps the reused statement from carrying values over; here every one of the
        // eight positions is then bound again.
        stmt.clearBindings();
        // Bound unconditionally: a primitive key has no null case, so an entity whose userId was
        // never set inserts row 0.
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getSleepHour());
        stmt.bindLong(3, entity.getSleepMinute());
        stmt.bindLong(4, entity.getStepNumber());
        stmt.bindLong(5, entity.getSportDistance());
        stmt.bindLong(6, entity.getSportHour());
        stmt.bindLong(7, entity.getSportMinute());
        stmt.bindLong(8, entity.getSportCalories());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TargetInfo entity) {
        // Same eight positions as the DatabaseStatement variant above; the two must stay
        // identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getSleepHour());
        stmt.bindLong(3, entity.getSleepMinute());
        stmt.bindLong(4, entity.getStepNumber());
        stmt.bindLong(5, entity.getSportDistance());
        stmt.bindLong(6, entity.getSportHour());
        stmt.bindLong(7, entity.getSportMinute());
        stmt.bindLong(8, entity.getSportCalories());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check because user_id is NOT NULL; the long is boxed into the Long key.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TargetInfo readEntity(Cursor cursor, int offset) {
        // Example: with offset 0 userId comes from column 0 and sportCalories from column 7; with
        // offset 3 they come from columns 3 and 10.
        TargetInfo entity = new TargetInfo( //
            cursor.getLong(offset + 0), // userId
            cursor.getInt(offset + 1), // sleepHour
            cursor.getInt(offset + 2), // sleepMinute
            cursor.getInt(offset + 3), // stepNumber
            cursor.getInt(offset + 4), // sportDistance
            cursor.getInt(offset + 5), // sportHour
            cursor.getInt(offset + 6), // sportMinute
            cursor.getInt(offset + 7) // sportCalories
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TargetInfo entity, int offset) {
        // Same mapping as readEntity(Cursor, int): column offset + n fills field n.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setSleepHour(cursor.getInt(offset + 1));
        entity.setSleepMinute(cursor.getInt(offset + 2));
        entity.setStepNumber(cursor.getInt(offset + 3));
        entity.setSportDistance(cursor.getInt(offset + 4));
        entity.setSportHour(cursor.getInt(offset + 5));
        entity.setSportMinute(cursor.getInt(offset + 6));
        entity.setSportCalories(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(TargetInfo entity, long rowId) {
        // Because user_id aliases the row id, rowId equals the userId just bound, so this leaves
        // it unchanged; an insert with userId 42 returns rowId 42.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TargetInfo entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TargetInfo entity) {
        // A primitive key always has a value.
        return true;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // True because the entity has setters, so the key can be written back and fields refilled
        // in place.
        return true;
    }
    
}
