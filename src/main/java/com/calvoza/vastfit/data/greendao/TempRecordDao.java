package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.temp.TempRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import s9.c;

/**
 * DAO for table "temp_record".
*/
public class TempRecordDao extends AbstractDao<TempRecord, Long> {

    public static final String TABLENAME = "temp_record";

    /**
     * Properties of entity TempRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property Time = new Property(2, String.class, "time", false, "time");
        public final static Property AvgBodyTemp = new Property(3, int.class, "avgBodyTemp", false, "avg_body_temp");
        public final static Property MinBodyTemp = new Property(4, int.class, "minBodyTemp", false, "min_body_temp");
        public final static Property MaxBodyTemp = new Property(5, int.class, "maxBodyTemp", false, "max_body_temp");
        public final static Property AvgSkinTemp = new Property(6, int.class, "avgSkinTemp", false, "avg_skin_temp");
        public final static Property MinSkinTemp = new Property(7, int.class, "minSkinTemp", false, "min_skin_temp");
        public final static Property MaxSkinTemp = new Property(8, int.class, "maxSkinTemp", false, "max_skin_temp");
    }

    /**
     * Kept so that b can pass the session to each entity.
     */
    private DaoSession daoSession;

    public TempRecordDao(u9.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(s9.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // time is the only nullable data column, stored as TEXT. All six temperature columns are
        // NOT NULL integers.
        db.d("CREATE TABLE " + constraint + "\"temp_record\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" TEXT," + // 2: time
                "\"avg_body_temp\" INTEGER NOT NULL ," + // 3: avgBodyTemp
                "\"min_body_temp\" INTEGER NOT NULL ," + // 4: minBodyTemp
                "\"max_body_temp\" INTEGER NOT NULL ," + // 5: maxBodyTemp
                "\"avg_skin_temp\" INTEGER NOT NULL ," + // 6: avgSkinTemp
                "\"min_skin_temp\" INTEGER NOT NULL ," + // 7: minSkinTemp
                "\"max_skin_temp\" INTEGER NOT NULL );"); // 8: maxSkinTemp
    }

    /** Drops the underlying database table. */
    public static void dropTable(s9.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"temp_record\"";
        db.d(sql);
    }

    @Override
    public final void b(TempRecord entity) {
        super.b(entity);
        // hands the session to the entity
        entity.a(daoSession);
    }

    @Override
    public final void d(SQLiteStatement stmt, TempRecord entity) {
        // Without clearing, a null id or null time would leave the previous entity's value bound.
        // With it, both are written as NULL, and the NULL id lets AUTOINCREMENT pick a key.
        stmt.clearBindings();
 
        Long id = entity.e();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.d());
 
        // A null time is skipped here, so parameter 3 stays NULL after clearBindings.
        String time = entity.k();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.b());
        stmt.bindLong(5, entity.i());
        stmt.bindLong(6, entity.g());
        stmt.bindLong(7, entity.c());
        stmt.bindLong(8, entity.j());
        stmt.bindLong(9, entity.h());
    }

    /**
     * Must match the SQLiteStatement variant: nine parameters in the same order, time through b as
     * text, all others through c.
     */
    @Override
    public final void e(c stmt, TempRecord entity) {
        stmt.e();
 
        Long id = entity.e();
        if (id != null) {
            stmt.c(1, id);
        }
        stmt.c(2, entity.d());
 
        String time = entity.k();
        if (time != null) {
            stmt.b(3, time);
        }
        stmt.c(4, entity.b());
        stmt.c(5, entity.i());
        stmt.c(6, entity.g());
        stmt.c(7, entity.c());
        stmt.c(8, entity.j());
        stmt.c(9, entity.h());
    }

    @Override
    public Long o(TempRecord entity) {
        if(entity != null) {
            return entity.e();
        } else {
            return null;
        }
    }

    @Override
    public TempRecord H(Cursor cursor, int offset) {
        // Column order must match createTable. Only id and time are checked for NULL; the
        // remaining columns are declared NOT NULL and are read directly.
        TempRecord entity = new TempRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // avgBodyTemp
            cursor.getInt(offset + 4), // minBodyTemp
            cursor.getInt(offset + 5), // maxBodyTemp
            cursor.getInt(offset + 6), // avgSkinTemp
            cursor.getInt(offset + 7), // minSkinTemp
            cursor.getInt(offset + 8) // maxSkinTemp
        );
        return entity;
    }
     
    /**
     * Fills an existing entity instead of creating one, using the same column order as the
     * constructor call above.
     */
    @Override
    public void I(Cursor cursor, TempRecord entity, int offset) {
        entity.o(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.n(cursor.getLong(offset + 1));
        entity.u(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.l(cursor.getInt(offset + 3));
        entity.s(cursor.getInt(offset + 4));
        entity.q(cursor.getInt(offset + 5));
        entity.m(cursor.getInt(offset + 6));
        entity.t(cursor.getInt(offset + 7));
        entity.r(cursor.getInt(offset + 8));
     }
    
    /**
     * Stores the assigned row id as the entity's key after insert.
     */
    @Override
    public final Long O(TempRecord entity, long rowId) {
        entity.o(rowId);
        return rowId;
    }
    
    @Override
    public Long J(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public final boolean y() {
        return true;
    }
    
}
