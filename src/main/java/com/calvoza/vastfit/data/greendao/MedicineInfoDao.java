/*
 * Maps MedicineInfo objects to rows of the medicine_info SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. On writes, bindValues fills statement
 * slots 1 to 11 from the entity. On reads, readEntity and readKey take columns from a cursor,
 * starting at a given offset. After an insert, updateKeyAfterInsert puts the generated row id into
 * the entity. The column order in Properties, createTable, bindValues and readEntity must stay
 * identical, because each one uses positions rather than names.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.device.MedicineInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "medicine_info".
*/
public class MedicineInfoDao extends AbstractDao<MedicineInfo, Long> {

    /**
     * This is the same name that the createTable and dropTable SQL quotes literally.
     */
    public static final String TABLENAME = "medicine_info";

    /**
     * Properties of entity MedicineInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: readEntity reads the column at offset plus
         * that number, and bindValues binds it at that number plus one. Only Id is marked as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Remark = new Property(3, String.class, "remark", false, "remark");
        public final static Property IntervalDays = new Property(4, int.class, "intervalDays", false, "interval_days");
        public final static Property StartDate = new Property(5, long.class, "startDate", false, "start_date");
        public final static Property Status = new Property(6, int.class, "status", false, "status");
        public final static Property TimeOne = new Property(7, int.class, "timeOne", false, "time_one");
        public final static Property TimeTwo = new Property(8, int.class, "timeTwo", false, "time_two");
        public final static Property TimeThree = new Property(9, int.class, "timeThree", false, "time_three");
        public final static Property TimeFour = new Property(10, int.class, "timeFour", false, "time_four");
    }

    public MedicineInfoDao(DaoConfig config) {
        super(config);
    }

    public MedicineInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing. Long and String fields map to nullable columns, and primitive fields map to NOT
        // NULL columns.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"medicine_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"name\" TEXT," + // 2: name
                "\"remark\" TEXT," + // 3: remark
                "\"interval_days\" INTEGER NOT NULL ," + // 4: intervalDays
                "\"start_date\" INTEGER NOT NULL ," + // 5: startDate
                "\"status\" INTEGER NOT NULL ," + // 6: status
                "\"time_one\" INTEGER NOT NULL ," + // 7: timeOne
                "\"time_two\" INTEGER NOT NULL ," + // 8: timeTwo
                "\"time_three\" INTEGER NOT NULL ," + // 9: timeThree
                "\"time_four\" INTEGER NOT NULL );"); // 10: timeFour
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Uses the same IF EXISTS choice as createTable, so dropping a missing table can be made
        // harmless.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"medicine_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MedicineInfo entity) {
        // Clearing first stops a reused statement from keeping an old value in the slots skipped
        // below; a skipped slot is bound as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so the AUTOINCREMENT key lets SQLite pick the row id
            // on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(5, entity.getIntervalDays());
        stmt.bindLong(6, entity.getStartDate());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getTimeOne());
        stmt.bindLong(9, entity.getTimeTwo());
        stmt.bindLong(10, entity.getTimeThree());
        stmt.bindLong(11, entity.getTimeFour());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MedicineInfo entity) {
        // Binds the same slots as the DatabaseStatement version, for the platform SQLiteStatement;
        // keep both in step.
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
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
        stmt.bindLong(5, entity.getIntervalDays());
        stmt.bindLong(6, entity.getStartDate());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getTimeOne());
        stmt.bindLong(9, entity.getTimeTwo());
        stmt.bindLong(10, entity.getTimeThree());
        stmt.bindLong(11, entity.getTimeFour());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MedicineInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+10 in Properties order; with offset 5, id comes from
        // column 5 and timeFour from column 15. Only id, name and remark check isNull.
        MedicineInfo entity = new MedicineInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
            cursor.getInt(offset + 4), // intervalDays
            cursor.getLong(offset + 5), // startDate
            cursor.getInt(offset + 6), // status
            cursor.getInt(offset + 7), // timeOne
            cursor.getInt(offset + 8), // timeTwo
            cursor.getInt(offset + 9), // timeThree
            cursor.getInt(offset + 10) // timeFour
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MedicineInfo entity, int offset) {
        // Refills an existing object from the same columns in the same order instead of creating a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntervalDays(cursor.getInt(offset + 4));
        entity.setStartDate(cursor.getLong(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setTimeOne(cursor.getInt(offset + 7));
        entity.setTimeTwo(cursor.getInt(offset + 8));
        entity.setTimeThree(cursor.getInt(offset + 9));
        entity.setTimeFour(cursor.getInt(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(MedicineInfo entity, long rowId) {
        // rowId is the key SQLite assigned, so afterwards hasKey is true and later updates target
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MedicineInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MedicineInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update stored rows of this entity.
        return true;
    }

}
