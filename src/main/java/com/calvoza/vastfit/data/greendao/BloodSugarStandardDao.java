package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.sugar.BloodSugarStandard;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "blood_sugar_standard".
*/
public class BloodSugarStandardDao extends AbstractDao<BloodSugarStandard, Long> {

    /**
     * Must stay equal to the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "blood_sugar_standard";

    /**
     * Properties of entity BloodSugarStandard.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property ReferenceType = new Property(1, int.class, "referenceType", false, "reference_type");
        public final static Property StartTime = new Property(2, int.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(3, int.class, "endTime", false, "end_time");
        public final static Property StartReference = new Property(4, int.class, "startReference", false, "start_reference");
        public final static Property EndReference = new Property(5, int.class, "endReference", false, "end_reference");
    }


    public BloodSugarStandardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, creating over an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"blood_sugar_standard\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"reference_type\" INTEGER NOT NULL ," + // 1: referenceType
                "\"start_time\" INTEGER NOT NULL ," + // 2: startTime
                "\"end_time\" INTEGER NOT NULL ," + // 3: endTime
                "\"start_reference\" INTEGER NOT NULL ," + // 4: startReference
                "\"end_reference\" INTEGER NOT NULL );"); // 5: endReference
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"blood_sugar_standard\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to an SQLite statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, BloodSugarStandard entity) {
        // Needed because id is skipped when null. Clearing keeps a previous entity's id from being
        // bound again and leaves the parameter NULL, so SQLite generates the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Indexes are shifted by one from the ordinals. For example, startReference (ordinal 4)
        // binds at 5 and endReference (ordinal 5) binds at 6.
        stmt.bindLong(2, entity.getReferenceType());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getStartReference());
        stmt.bindLong(6, entity.getEndReference());
    }

    /** Binds the entity's values to a database statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, BloodSugarStandard entity) {
        // Mirrors the SQLiteStatement bindValues. The order of columns and the null check on id must stay identical in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReferenceType());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getStartReference());
        stmt.bindLong(6, entity.getEndReference());
    }

    /** Returns the entity's key. */
    @Override
    public Long getKey(BloodSugarStandard entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodSugarStandard entity) {
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Reads a new entity from the cursor. */
    @Override
    public BloodSugarStandard readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Only id may be NULL; the four int columns are
        // NOT NULL and are read unchecked.
        BloodSugarStandard entity = new BloodSugarStandard( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // referenceType
            cursor.getInt(offset + 2), // startTime
            cursor.getInt(offset + 3), // endTime
            cursor.getInt(offset + 4), // startReference
            cursor.getInt(offset + 5) // endReference
        );
        return entity;
    }
     
    /** Reads the cursor's values into an existing entity. */
    @Override
    public void readEntity(Cursor cursor, BloodSugarStandard entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReferenceType(cursor.getInt(offset + 1));
        entity.setStartTime(cursor.getInt(offset + 2));
        entity.setEndTime(cursor.getInt(offset + 3));
        entity.setStartReference(cursor.getInt(offset + 4));
        entity.setEndReference(cursor.getInt(offset + 5));
     }
    
    /** Stores the row id of an inserted entity as its key. */
    @Override
    public final Long updateKeyAfterInsert(BloodSugarStandard entity, long rowId) {
        // The insert's row id is written back as the key. For example, rowId 7 sets id to 7 and
        // returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Reads the key from the cursor. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always read from the first column of the row at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
