package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.sport.SportDetails;

import java.util.List;

import org.greenrobot.greendao.a_2;

import s9.c;

import v9.e;
import v9.f;

/**
 * DAO for table "sport_details".
*/
public class SportDetailsDao extends a_2<SportDetails, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "sport_details";

    /**
     * Properties of entity SportDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal. Cursor reads use offset plus the ordinal, and
         * statement binds use the ordinal plus one. For example, RecordId (2) is read at offset +
         * 2 and bound at index 3.
         */
        public final static org.greenrobot.greendao.f Id = new org.greenrobot.greendao.f(0, Long.class, "id", true, "id");
        public final static org.greenrobot.greendao.f DeviceId = new org.greenrobot.greendao.f(1, long.class, "deviceId", false, "device_id");
        public final static org.greenrobot.greendao.f RecordId = new org.greenrobot.greendao.f(2, long.class, "recordId", false, "record_id");
        public final static org.greenrobot.greendao.f Time = new org.greenrobot.greendao.f(3, String.class, "time", false, "time");
        public final static org.greenrobot.greendao.f StepNumber = new org.greenrobot.greendao.f(4, int.class, "stepNumber", false, "step_number");
    }

    private e<SportDetails> sportRecord_ListSportDetailsQuery;

    public SportDetailsDao(u9.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(s9.a_2 db, boolean ifNotExists) {
        // With IF NOT EXISTS, an existing table is left as it is, even if its columns differ from
        // these.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.d("CREATE TABLE " + constraint + "\"sport_details\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" TEXT," + // 3: time
                "\"step_number\" INTEGER NOT NULL );"); // 4: stepNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(s9.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sport_details\"";
        db.d(sql);
    }

    @Override
    public final void e(c stmt, SportDetails entity) {
        // Binding positions here match d: each index is the column ordinal plus one.
        stmt.e();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.c(1, id);
        }
        stmt.c(2, entity.getDeviceId());
        stmt.c(3, entity.getRecordId());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.b(4, time);
        }
        stmt.c(5, entity.getStepNumber());
    }

    @Override
    public final void d(SQLiteStatement stmt, SportDetails entity) {
        // Cleared first because the id and time binds are skipped when null. Without this, a
        // reused statement would keep the previous entity's values in those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so NULL is inserted and AUTOINCREMENT assigns the id.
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
    public Long J(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportDetails H(Cursor cursor, int offset) {
        // Only id and time are checked with isNull, because they are the only columns the table
        // allows to be NULL. The rest are NOT NULL.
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
    public void I(Cursor cursor, SportDetails entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStepNumber(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long O(SportDetails entity, long rowId) {
        // Writes the new row id back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long o(SportDetails entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean y() {
        return true;
    }
    
    /** Internal query to resolve the "list" to-many relationship of SportRecord. */
    public List<SportDetails> queryByRecordId(long recordId) {
        // The shared query is built once, lazily, under the lock, so concurrent first calls build
        // it only once.
        synchronized (this) {
            if (sportRecord_ListSportDetailsQuery == null) {
                f<SportDetails> queryBuilder = G();
                // The condition is built with null, and the actual record id is supplied on each
                // call at parameter 0.
                queryBuilder.q(Properties.RecordId.a(null));
                sportRecord_ListSportDetailsQuery = queryBuilder.c();
            }
        }
        e<SportDetails> query = sportRecord_ListSportDetailsQuery.f();
        query.h(0, recordId);
        return query.g();
    }

}
