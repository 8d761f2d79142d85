/*
 * Maps MenstrualCycleInfo objects to rows of the menstrual_cycle table through greenDAO's
 * AbstractDao. The key type is Void because the table has no primary key column. Writes go from
 * entity to statement through bindValues, and reads go from cursor to entity through the two
 * readEntity methods. Both directions rely on the column order that createTable lays down and that
 * the Properties ordinals record. Every column is a NOT NULL INTEGER, so each getter is bound
 * without a null check and each value is read without one. The key hooks return null or false, so
 * the base class never gets a key for a row.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

public class MenstrualCycleInfoDao extends AbstractDao<MenstrualCycleInfo, Void> {

    /**
     * The SQL in createTable and dropTable repeats this literal rather than reading the constant,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "menstrual_cycle";

    /**
     * Properties of entity MenstrualCycleInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A Property's first argument is its column ordinal. It must match the column's position
         * in createTable and the cursor offset used in readEntity, and the statement bind index is
         * that ordinal plus one. The false flag marks none of the ten columns as a primary key.
         */
        public final static Property MenstrualSwitch = new Property(0, int.class, "menstrualSwitch", false, "menstrual_switch");
        /**
         * This is the only long property; the rest are int, which is why readEntity reads offset +
         * 1 with getLong and every other column with getInt.
         */
        public final static Property MenstrualStartDate = new Property(1, long.class, "menstrualStartDate", false, "menstrual_start_date");
        public final static Property MenstrualDayNumber = new Property(2, int.class, "menstrualDayNumber", false, "menstrual_day_number");
        public final static Property MenstrualWeek = new Property(3, int.class, "menstrualWeek", false, "menstrual_week");
        public final static Property MenstrualHour = new Property(4, int.class, "menstrualHour", false, "menstrual_hour");
        public final static Property MenstrualMinute = new Property(5, int.class, "menstrualMinute", false, "menstrual_minute");
        public final static Property CycleReminders = new Property(6, int.class, "cycleReminders", false, "cycle_reminders");
        public final static Property OvulationReminder = new Property(7, int.class, "ovulationReminder", false, "ovulation_reminder");
        public final static Property OvulationPeakReminder = new Property(8, int.class, "ovulationPeakReminder", false, "ovulation_peak_reminder");
        public final static Property OvulationEndReminder = new Property(9, int.class, "ovulationEndReminder", false, "ovulation_end_reminder");
    }


    public MenstrualCycleInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "menstrual_cycle"
        // (...), so calling this on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"menstrual_cycle\" (" +
                "\"menstrual_switch\" INTEGER NOT NULL ," + // 0: menstrualSwitch
                "\"menstrual_start_date\" INTEGER NOT NULL ," + // 1: menstrualStartDate
                "\"menstrual_day_number\" INTEGER NOT NULL ," + // 2: menstrualDayNumber
                "\"menstrual_week\" INTEGER NOT NULL ," + // 3: menstrualWeek
                "\"menstrual_hour\" INTEGER NOT NULL ," + // 4: menstrualHour
                "\"menstrual_minute\" INTEGER NOT NULL ," + // 5: menstrualMinute
                "\"cycle_reminders\" INTEGER NOT NULL ," + // 6: cycleReminders
                "\"ovulation_reminder\" INTEGER NOT NULL ," + // 7: ovulationReminder
                "\"ovulation_peak_reminder\" INTEGER NOT NULL ," + // 8: ovulationPeakReminder
                "\"ovulation_end_reminder\" INTEGER NOT NULL );"); // 9: ovulationEndReminder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL is DROP TABLE IF EXISTS "menstrual_cycle", which succeeds
        // when the table is absent; with false, dropping a missing table makes SQLite report an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"menstrual_cycle\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MenstrualCycleInfo entity) {
        // Clearing first keeps a value bound for an earlier entity on this reused statement from
        // carrying over.
        stmt.clearBindings();
        // Statement parameters count from 1 while property ordinals count from 0, so ordinal 0
        // binds at index 1 and ordinal 9 at index 10; the int getters are widened to long here.
        stmt.bindLong(1, entity.getMenstrualSwitch());
        stmt.bindLong(2, entity.getMenstrualStartDate());
        stmt.bindLong(3, entity.getMenstrualDayNumber());
        stmt.bindLong(4, entity.getMenstrualWeek());
        stmt.bindLong(5, entity.getMenstrualHour());
        stmt.bindLong(6, entity.getMenstrualMinute());
        stmt.bindLong(7, entity.getCycleReminders());
        stmt.bindLong(8, entity.getOvulationReminder());
        stmt.bindLong(9, entity.getOvulationPeakReminder());
        stmt.bindLong(10, entity.getOvulationEndReminder());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MenstrualCycleInfo entity) {
        // These are the same bindings as the SQLiteStatement overload, written against greenDAO's
        // Database abstraction. The two overloads must be edited together, or the two write paths
        // will store different columns.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMenstrualSwitch());
        stmt.bindLong(2, entity.getMenstrualStartDate());
        stmt.bindLong(3, entity.getMenstrualDayNumber());
        stmt.bindLong(4, entity.getMenstrualWeek());
        stmt.bindLong(5, entity.getMenstrualHour());
        stmt.bindLong(6, entity.getMenstrualMinute());
        stmt.bindLong(7, entity.getCycleReminders());
        stmt.bindLong(8, entity.getOvulationReminder());
        stmt.bindLong(9, entity.getOvulationPeakReminder());
        stmt.bindLong(10, entity.getOvulationEndReminder());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null whatever the cursor holds, since there is no key column to read.
        return null;
    }    

    @Override
    public MenstrualCycleInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from ten consecutive columns starting at offset, so the block can
        // sit after other columns in a wider row. For example, offset 3 reads menstrualSwitch from
        // column 3 and ovulationEndReminder from column 12.
        MenstrualCycleInfo entity = new MenstrualCycleInfo(
            cursor.getInt(offset + 0), // menstrualSwitch
            cursor.getLong(offset + 1), // menstrualStartDate
            cursor.getInt(offset + 2), // menstrualDayNumber
            cursor.getInt(offset + 3), // menstrualWeek
            cursor.getInt(offset + 4), // menstrualHour
            cursor.getInt(offset + 5), // menstrualMinute
            cursor.getInt(offset + 6), // cycleReminders
            cursor.getInt(offset + 7), // ovulationReminder
            cursor.getInt(offset + 8), // ovulationPeakReminder
            cursor.getInt(offset + 9) // ovulationEndReminder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MenstrualCycleInfo entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor-based
        // readEntity above, so any column change must be made in both.
        entity.setMenstrualSwitch(cursor.getInt(offset + 0));
        entity.setMenstrualStartDate(cursor.getLong(offset + 1));
        entity.setMenstrualDayNumber(cursor.getInt(offset + 2));
        entity.setMenstrualWeek(cursor.getInt(offset + 3));
        entity.setMenstrualHour(cursor.getInt(offset + 4));
        entity.setMenstrualMinute(cursor.getInt(offset + 5));
        entity.setCycleReminders(cursor.getInt(offset + 6));
        entity.setOvulationReminder(cursor.getInt(offset + 7));
        entity.setOvulationPeakReminder(cursor.getInt(offset + 8));
        entity.setOvulationEndReminder(cursor.getInt(offset + 9));
     }
    
    @Override
    public final Void updateKeyAfterInsert(MenstrualCycleInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(MenstrualCycleInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(MenstrualCycleInfo entity) {
        // No key column: a row cannot be found again by key.
        return false;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
