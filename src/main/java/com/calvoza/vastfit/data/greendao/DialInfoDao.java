package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.device.DialInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "dial_info".
*/
public class DialInfoDao extends AbstractDao<DialInfo, Long> {

    public static final String TABLENAME = "dial_info";

    /**
     * Properties of entity DialInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property DialIndex = new Property(2, int.class, "dialIndex", false, "dial_index");
        public final static Property DialName = new Property(3, String.class, "dialName", false, "dial_name");
        public final static Property Type = new Property(4, int.class, "type", false, "type");
        public final static Property BinPath = new Property(5, String.class, "binPath", false, "bin_path");
        public final static Property ImagePath = new Property(6, String.class, "imagePath", false, "image_path");
        public final static Property DialId = new Property(7, String.class, "dialId", false, "dial_id");
        public final static Property DialWidth = new Property(8, int.class, "dialWidth", false, "dial_width");
        public final static Property DialHeight = new Property(9, int.class, "dialHeight", false, "dial_height");
        public final static Property Shape = new Property(10, int.class, "shape", false, "shape");
        public final static Property TimeColor = new Property(11, int.class, "timeColor", false, "time_color");
        public final static Property TimePosition = new Property(12, int.class, "timePosition", false, "time_position");
        public final static Property TimeTopType = new Property(13, int.class, "timeTopType", false, "time_top_type");
        public final static Property TimeBottomType = new Property(14, int.class, "timeBottomType", false, "time_bottom_type");
    }

    public DialInfoDao(DaoConfig config) {
        super(config);
    }

    public DialInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"dial_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"dial_index\" INTEGER NOT NULL ," + // 2: dialIndex
                "\"dial_name\" TEXT," + // 3: dialName
                "\"type\" INTEGER NOT NULL ," + // 4: type
                "\"bin_path\" TEXT," + // 5: binPath
                "\"image_path\" TEXT," + // 6: imagePath
                "\"dial_id\" TEXT," + // 7: dialId
                "\"dial_width\" INTEGER NOT NULL ," + // 8: dialWidth
                "\"dial_height\" INTEGER NOT NULL ," + // 9: dialHeight
                "\"shape\" INTEGER NOT NULL ," + // 10: shape
                "\"time_color\" INTEGER NOT NULL ," + // 11: timeColor
                "\"time_position\" INTEGER NOT NULL ," + // 12: timePosition
                "\"time_top_type\" INTEGER NOT NULL ," + // 13: timeTopType
                "\"time_bottom_type\" INTEGER NOT NULL );"); // 14: timeBottomType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"dial_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DialInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getDialIndex());
 
        String dialName = entity.getDialName();
        if (dialName != null) {
            stmt.bindString(4, dialName);
        }
        stmt.bindLong(5, entity.getType());
 
        String binPath = entity.getBinPath();
        if (binPath != null) {
            stmt.bindString(6, binPath);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(7, imagePath);
        }
 
        String dialId = entity.getDialId();
        if (dialId != null) {
            stmt.bindString(8, dialId);
        }
        stmt.bindLong(9, entity.getDialWidth());
        stmt.bindLong(10, entity.getDialHeight());
        stmt.bindLong(11, entity.getShape());
        stmt.bindLong(12, entity.getTimeColor());
        stmt.bindLong(13, entity.getTimePosition());
        stmt.bindLong(14, entity.getTimeTopType());
        stmt.bindLong(15, entity.getTimeBottomType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DialInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getDialIndex());
 
        String dialName = entity.getDialName();
        if (dialName != null) {
            stmt.bindString(4, dialName);
        }
        stmt.bindLong(5, entity.getType());
 
        String binPath = entity.getBinPath();
        if (binPath != null) {
            stmt.bindString(6, binPath);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(7, imagePath);
        }
 
        String dialId = entity.getDialId();
        if (dialId != null) {
            stmt.bindString(8, dialId);
        }
        stmt.bindLong(9, entity.getDialWidth());
        stmt.bindLong(10, entity.getDialHeight());
        stmt.bindLong(11, entity.getShape());
        stmt.bindLong(12, entity.getTimeColor());
        stmt.bindLong(13, entity.getTimePosition());
        stmt.bindLong(14, entity.getTimeTopType());
        stmt.bindLong(15, entity.getTimeBottomType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DialInfo readEntity(Cursor cursor, int offset) {
        DialInfo entity = new DialInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getInt(offset + 2), // dialIndex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dialName
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // binPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imagePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dialId
            cursor.getInt(offset + 8), // dialWidth
            cursor.getInt(offset + 9), // dialHeight
            cursor.getInt(offset + 10), // shape
            cursor.getInt(offset + 11), // timeColor
            cursor.getInt(offset + 12), // timePosition
            cursor.getInt(offset + 13), // timeTopType
            cursor.getInt(offset + 14) // timeBottomType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DialInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setDialIndex(cursor.getInt(offset + 2));
        entity.setDialName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setBinPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImagePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDialId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDialWidth(cursor.getInt(offset + 8));
        entity.setDialHeight(cursor.getInt(offset + 9));
        entity.setShape(cursor.getInt(offset + 10));
        entity.setTimeColor(cursor.getInt(offset + 11));
        entity.setTimePosition(cursor.getInt(offset + 12));
        entity.setTimeTopType(cursor.getInt(offset + 13));
        entity.setTimeBottomType(cursor.getInt(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(DialInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DialInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DialInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
