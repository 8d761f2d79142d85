/*
 * Maps BloodPressureRecord objects to rows of the blood_pressure_record table through greenDAO's
 * AbstractDao, which calls these hooks when it inserts, loads, refreshes and keys entities.
 * createTable and dropTable manage the schema. bindValues writes an entity into nine statement
 * slots, readEntity rebuilds one from nine cursor columns, and updateKeyAfterInsert copies back
 * the id SQLite assigned. Column position is the shared contract: Property ordinal n is bound at
 * slot n+1 and read from cursor column offset+n. The Properties list, the CREATE statement, the
 * binders and the readers must therefore change together.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.pressure.BloodPressureRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "blood_pressure_record".
*/
public class BloodPressureRecordDao extends AbstractDao<BloodPressureRecord, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out again
     * instead of using this constant.
     */
    public static final String TABLENAME = "blood_pressure_record";

    /**
     * Properties of entity BloodPressureRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 fix each column's position. Id is the only key property and uses a boxed
         * Long, so a record that has not been stored yet can have no id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property Time = new Property(2, String.class, "time", false, "time");
        public final static Property AvgSbp = new Property(3, int.class, "avgSbp", false, "avg_sbp");
        public final static Property MaxSbp = new Property(4, int.class, "maxSbp", false, "max_sbp");
        public final static Property MinSbp = new Property(5, int.class, "minSbp", false, "min_sbp");
        public final static Property AvgDbp = new Property(6, int.class, "avgDbp", false, "avg_dbp");
        public final static Property MaxDbp = new Property(7, int.class, "maxDbp", false, "max_dbp");
        public final static Property MinDbp = new Property(8, int.class, "minDbp", false, "min_dbp");
    }

    /**
     * Set only by the two-argument constructor and handed to each entity in attachEntity; it stays
     * null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    public BloodPressureRecordDao(DaoConfig config) {
        super(config);
    }

    public BloodPressureRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched; with false the CREATE fails
        // if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"blood_pressure_record\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" TEXT," + // 2: time
                "\"avg_sbp\" INTEGER NOT NULL ," + // 3: avgSbp
                "\"max_sbp\" INTEGER NOT NULL ," + // 4: maxSbp
                "\"min_sbp\" INTEGER NOT NULL ," + // 5: minSbp
                "\"avg_dbp\" INTEGER NOT NULL ," + // 6: avgDbp
                "\"max_dbp\" INTEGER NOT NULL ," + // 7: maxDbp
                "\"min_dbp\" INTEGER NOT NULL );"); // 8: minDbp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"blood_pressure_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodPressureRecord entity) {
        // Slots 1 and 3 are skipped when id or time is null, so clearing first makes them NULL
        // instead of keeping a previous entity's values on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite's INTEGER PRIMARY KEY AUTOINCREMENT picks the
        // next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getAvgSbp());
        stmt.bindLong(5, entity.getMaxSbp());
        stmt.bindLong(6, entity.getMinSbp());
        stmt.bindLong(7, entity.getAvgDbp());
        stmt.bindLong(8, entity.getMaxDbp());
        stmt.bindLong(9, entity.getMinDbp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodPressureRecord entity) {
        // Same slot layout as the DatabaseStatement overload above; both must stay identical so
        // either statement type stores the same row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getAvgSbp());
        stmt.bindLong(5, entity.getMaxSbp());
        stmt.bindLong(6, entity.getMinSbp());
        stmt.bindLong(7, entity.getAvgDbp());
        stmt.bindLong(8, entity.getMaxDbp());
        stmt.bindLong(9, entity.getMinDbp());
    }

    @Override
    protected final void attachEntity(BloodPressureRecord entity) {
        // The base class attaches the entity first, and then the entity receives this DAO's
        // session, which is null if no session was supplied.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 0 the key is
        // column 0; if the row's columns begin at 9, the key is read from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BloodPressureRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Only id and time are tested for NULL; the int
        // and long columns are read directly because the schema declares them NOT NULL.
        BloodPressureRecord entity = new BloodPressureRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // avgSbp
            cursor.getInt(offset + 4), // maxSbp
            cursor.getInt(offset + 5), // minSbp
            cursor.getInt(offset + 6), // avgDbp
            cursor.getInt(offset + 7), // maxDbp
            cursor.getInt(offset + 8) // minDbp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodPressureRecord entity, int offset) {
        // Overwrites every field of an existing instance from the row, which lets the base class
        // reload an entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvgSbp(cursor.getInt(offset + 3));
        entity.setMaxSbp(cursor.getInt(offset + 4));
        entity.setMinSbp(cursor.getInt(offset + 5));
        entity.setAvgDbp(cursor.getInt(offset + 6));
        entity.setMaxDbp(cursor.getInt(offset + 7));
        entity.setMinDbp(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(BloodPressureRecord entity, long rowId) {
        // rowId is the value SQLite gave the id column, e.g. 42 after inserting a record with a
        // null id. Writing it back means the caller's object now carries its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodPressureRecord entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodPressureRecord entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null. A null id
        // means the record has no key yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true permits in-place refresh through the three-argument readEntity.
        return true;
    }

}
