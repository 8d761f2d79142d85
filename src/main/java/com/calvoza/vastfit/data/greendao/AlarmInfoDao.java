/*
 * Maps AlarmInfo objects to rows of the alarm_info SQLite table for greenDAO. Properties give each
 * column's position and name for query conditions, createTable and dropTable build and remove the
 * table, bindValues copies entity fields into a prepared statement, and readEntity and readKey
 * turn cursor columns back into objects and keys. The Property ordinals, the column order in
 * CREATE TABLE, the bind indexes (ordinal plus one) and the cursor offsets describe the same nine
 * columns and must change together.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.device.AlarmInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AlarmInfoDao extends AbstractDao<AlarmInfo, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so a rename has to touch all three
     * places.
     */
    public static final String TABLENAME = "alarm_info";

    /**
     * Properties of entity AlarmInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; Id is a
         * boxed Long so an unsaved alarm can carry null.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
        public static final Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public static final Property Name = new Property(2, String.class, "name", false, "name");
        public static final Property Type = new Property(3, int.class, "type", false, "type");
        public static final Property WeekRepeat = new Property(4, int.class, "weekRepeat", false, "week_repeat");
        public static final Property Hour = new Property(5, int.class, "hour", false, "hour");
        public static final Property Minute = new Property(6, int.class, "minute", false, "minute");
        public static final Property State = new Property(7, int.class, "state", false, "state");
        public static final Property TimeStamp = new Property(8, long.class, "timeStamp", false, "time_stamp");
    }


    /**
     * The config carries the table and column metadata greenDAO uses to build this DAO's SQL.
     */
    public AlarmInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op when the table already exists, so it can
        // run on every database open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"alarm_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"name\" TEXT," + // 2: name
                "\"type\" INTEGER NOT NULL ," + // 3: type
                "\"week_repeat\" INTEGER NOT NULL ," + // 4: weekRepeat
                "\"hour\" INTEGER NOT NULL ," + // 5: hour
                "\"minute\" INTEGER NOT NULL ," + // 6: minute
                "\"state\" INTEGER NOT NULL ," + // 7: state
                "\"time_stamp\" INTEGER NOT NULL );"); // 8: timeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"alarm_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AlarmInfo entity) {
        // greenDAO reuses compiled statements, so clearing first makes a null id or name bind as
        // SQL NULL instead of the previous entity's value; a NULL id lets AUTOINCREMENT assign
        // one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based, so the column with ordinal n goes to index n+1.
        stmt.bindLong(2, entity.getDeviceId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getWeekRepeat());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getState());
        stmt.bindLong(9, entity.getTimeStamp());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AlarmInfo entity) {
        // Same binding for greenDAO's own statement wrapper; both overloads must list the columns
        // identically.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getWeekRepeat());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getState());
        stmt.bindLong(9, entity.getTimeStamp());
    }

    @Override
    public Long getKey(AlarmInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmInfo entity) {
        // An alarm with no id is treated as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    public AlarmInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; only id and name are
        // nullable, the NOT NULL integer columns are read without a null check.
        AlarmInfo entity = new AlarmInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // weekRepeat
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7), // state
            cursor.getLong(offset + 8) // timeStamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlarmInfo entity, int offset) {
        // Same column mapping as readEntity(Cursor, int), written into an existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setWeekRepeat(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setState(cursor.getInt(offset + 7));
        entity.setTimeStamp(cursor.getLong(offset + 8));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block, null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final Long updateKeyAfterInsert(AlarmInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes address
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing AlarmInfo rows.
        return true;
    }
    
}
