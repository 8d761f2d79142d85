/*
 * Maps SportDetails entities to rows of the sport_details table through greenDAO's AbstractDao,
 * which calls bindValues to write a row and readKey/readEntity to turn a cursor row back into a
 * key or entity. Column order is fixed in four places that must change together: the Properties
 * ordinals, the CREATE TABLE statement, the bind positions (ordinal plus one) and the cursor
 * offsets. The id is an autoincrement key: a new entity with a null id leaves position 1 unbound,
 * SQLite assigns the row id, and updateKeyAfterInsert writes it back. queryByRecordId lists the
 * detail rows whose record_id matches, using one cached, parameterised query.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.sport.SportDetails;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "sport_details".
*/
public class SportDetailsDao extends AbstractDao<SportDetails, Long> {

    public static final String TABLENAME = "sport_details";

    /**
     * Properties of entity SportDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position in the table and in the cursor row read by
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        public final static Property Time = new Property(3, String.class, "time", false, "time");
        public final static Property StepNumber = new Property(4, int.class, "stepNumber", false, "step_number");
    }

    /**
     * Built on the first call to queryByRecordId and reused afterwards; creation is guarded by the
     * lock on this DAO.
     */
    private Query<SportDetails> sportRecord_ListSportDetailsQuery;

    public SportDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"sport_details\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" TEXT," + // 3: time
                "\"step_number\" INTEGER NOT NULL );"); // 4: stepNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sport_details\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SportDetails entity) {
        // Binding positions here match the SQLiteStatement bindValues: each index is the column ordinal plus one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, so the AUTOINCREMENT column receives a fresh value
        // from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
 
        String time = entity.getTime();
        // A null time leaves position 4 NULL; time is the only column besides id that the schema
        // lets be NULL.
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.getStepNumber());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SportDetails entity) {
        // Statements are reused from insert to insert, so clearing first stops a null id or time
        // from keeping the previous entity's value; cleared positions bind as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.getStepNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it is NULL, matching the
        // nullable Long id of an unsaved row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportDetails readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the ordinal, so a cursor whose SportDetails columns
        // start at 3 yields id from column 3 and stepNumber from column 7; NOT NULL columns are
        // read without an isNull check.
        SportDetails entity = new SportDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.getInt(offset + 4) // stepNumber
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportDetails entity, int offset) {
        // Refills an existing entity in place, column for column in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStepNumber(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SportDetails entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; since id is an INTEGER PRIMARY KEY it
        // equals the row id, and storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SportDetails entity) {
        // A null entity yields a null key rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportDetails entity) {
        // False for a new entity whose id is still null, which is how an unsaved entity is told
        // apart from a stored one; the entity itself must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "list" to-many relationship of SportRecord. */
    public List<SportDetails> queryByRecordId(long recordId) {
        synchronized (this) {
            // The null check sits inside the synchronized block, so two threads arriving together
            // build the query only once.
            if (sportRecord_ListSportDetailsQuery == null) {
                QueryBuilder<SportDetails> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder for record_id; the real value is supplied on each
                // call by setParameter.
                queryBuilder.where(Properties.RecordId.eq(null));
                sportRecord_ListSportDetailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting parameter 0
        // here does not alter the value another thread is using.
        Query<SportDetails> query = sportRecord_ListSportDetailsQuery.forCurrentThread();
        query.setParameter(0, recordId);
        // Example: recordId 7 lists every sport_details row whose record_id is 7; an id with no
        // matching rows gives an empty list.
        return query.list();
    }

}
