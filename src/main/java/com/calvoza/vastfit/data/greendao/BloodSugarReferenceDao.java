package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.sugar.BloodSugarReference;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.f;

import s9.c;

/**
 * DAO for table "blood_sugar_reference".
*/
public class BloodSugarReferenceDao extends a_2<BloodSugarReference, Long> {

    /**
     * Must stay equal to the table name written out in createTable and dropTable. Those build
     * their SQL from literals, not from this constant.
     */
    public static final String TABLENAME = "blood_sugar_reference";

    /**
     * Properties of entity BloodSugarReference.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static f Id = new f(0, Long.class, "id", true, "id");
        public final static f DataType = new f(1, int.class, "dataType", false, "data_type");
        public final static f ReferenceType = new f(2, int.class, "referenceType", false, "reference_type");
        public final static f StartTime = new f(3, int.class, "startTime", false, "start_time");
        public final static f EndTime = new f(4, int.class, "endTime", false, "end_time");
        public final static f Reference = new f(5, int.class, "reference", false, "reference");
    }


    public BloodSugarReferenceDao(u9.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(s9.a_2 db, boolean ifNotExists) {
        // With an empty constraint, the CREATE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.d("CREATE TABLE " + constraint + "\"blood_sugar_reference\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"data_type\" INTEGER NOT NULL ," + // 1: dataType
                "\"reference_type\" INTEGER NOT NULL ," + // 2: referenceType
                "\"start_time\" INTEGER NOT NULL ," + // 3: startTime
                "\"end_time\" INTEGER NOT NULL ," + // 4: endTime
                "\"reference\" INTEGER NOT NULL );"); // 5: reference
    }

    /** Drops the underlying database table. */
    public static void dropTable(s9.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"blood_sugar_reference\"";
        db.d(sql);
    }

    /** Binds the entity's values to an SQLite statement. */
    @Override
    public final void d(SQLiteStatement stmt, BloodSugarReference entity) {
        // Clearing first matters because id is bound only when it is non-null. Without it, a
        // binding left from the previous entity would be reused. With it, an unbound id goes in as
        // NULL, so SQLite assigns a new one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters are 1-based while ordinals start at 0. For example, dataType (ordinal 1)
        // binds at 2 and reference (ordinal 5) binds at 6.
        stmt.bindLong(2, entity.getDataType());
        stmt.bindLong(3, entity.getReferenceType());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getReference());
    }

    /** Binds the entity's values to a database statement. */
    @Override
    public final void e(c stmt, BloodSugarReference entity) {
        // Keeps the same order and null handling as d, so change both together.
        stmt.e();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.c(1, id);
        }
        stmt.c(2, entity.getDataType());
        stmt.c(3, entity.getReferenceType());
        stmt.c(4, entity.getStartTime());
        stmt.c(5, entity.getEndTime());
        stmt.c(6, entity.getReference());
    }

    /** Returns the entity's key. */
    @Override
    public Long o(BloodSugarReference entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Entities of this table can be updated. */
    @Override
    public final boolean y() {
        return true;
    }
    
    /** Reads a new entity from the cursor. */
    @Override
    public BloodSugarReference H(Cursor cursor, int offset) {
        // Only id is checked for NULL. The other columns are declared NOT NULL, so they are read
        // directly.
        BloodSugarReference entity = new BloodSugarReference( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // dataType
            cursor.getInt(offset + 2), // referenceType
            cursor.getInt(offset + 3), // startTime
            cursor.getInt(offset + 4), // endTime
            cursor.getInt(offset + 5) // reference
        );
        return entity;
    }
     
    /** Reads the cursor's values into an existing entity. */
    @Override
    public void I(Cursor cursor, BloodSugarReference entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataType(cursor.getInt(offset + 1));
        entity.setReferenceType(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.getInt(offset + 3));
        entity.setEndTime(cursor.getInt(offset + 4));
        entity.setReference(cursor.getInt(offset + 5));
     }
    
    /** Stores the row id of an inserted entity as its key. */
    @Override
    public final Long O(BloodSugarReference entity, long rowId) {
        // The generated row id becomes the key. For example, rowId 42 makes getId() return 42, and
        // 42 is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Reads the key from the cursor. */
    @Override
    public Long J(Cursor cursor, int offset) {
        // Reads offset + 0 only, so the key has to remain the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
