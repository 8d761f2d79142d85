package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.sugar.BloodSugarReference;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "blood_sugar_reference".
*/
public class BloodSugarReferenceDao extends AbstractDao<BloodSugarReference, Long> {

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
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DataType = new Property(1, int.class, "dataType", false, "data_type");
        public final static Property ReferenceType = new Property(2, int.class, "referenceType", false, "reference_type");
        public final static Property StartTime = new Property(3, int.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(4, int.class, "endTime", false, "end_time");
        public final static Property Reference = new Property(5, int.class, "reference", false, "reference");
    }


    public BloodSugarReferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty constraint, the CREATE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"blood_sugar_reference\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"data_type\" INTEGER NOT NULL ," + // 1: dataType
                "\"reference_type\" INTEGER NOT NULL ," + // 2: referenceType
                "\"start_time\" INTEGER NOT NULL ," + // 3: startTime
                "\"end_time\" INTEGER NOT NULL ," + // 4: endTime
                "\"reference\" INTEGER NOT NULL );"); // 5: reference
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"blood_sugar_reference\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to an SQLite statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, BloodSugarReference entity) {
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
    public final void bindValues(DatabaseStatement stmt, BloodSugarReference entity) {
        // Keeps the same order and null handling as the SQLiteStatement bindValues, so change both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDataType());
        stmt.bindLong(3, entity.getReferenceType());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getReference());
    }

    /** Returns the entity's key. */
    @Override
    public Long getKey(BloodSugarReference entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodSugarReference entity) {
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Reads a new entity from the cursor. */
    @Override
    public BloodSugarReference readEntity(Cursor cursor, int offset) {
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
    public void readEntity(Cursor cursor, BloodSugarReference entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataType(cursor.getInt(offset + 1));
        entity.setReferenceType(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.getInt(offset + 3));
        entity.setEndTime(cursor.getInt(offset + 4));
        entity.setReference(cursor.getInt(offset + 5));
     }
    
    /** Stores the row id of an inserted entity as its key. */
    @Override
    public final Long updateKeyAfterInsert(BloodSugarReference entity, long rowId) {
        // The generated row id becomes the key. For example, rowId 42 makes getId() return 42, and
        // 42 is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Reads the key from the cursor. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads offset + 0 only, so the key has to remain the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
