/*
 * Maps DialInfo objects to rows of the dial_info table and back through greenDAO's AbstractDao.
 * Each row is keyed by a nullable Long deviceId that SQLite fills in on insert. Properties fixes
 * each field's ordinal and column name, and createTable lays the columns out in that same order.
 * The two bindValues methods write them to 1-based statement slots, and readKey and both
 * readEntity forms read them from 0-based cursor columns shifted by an offset. These four places
 * must stay in step: adding or reordering a column means changing every one of them together.
 */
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

    /**
     * The table name is also written out, quoted, in createTable and dropTable, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "dial_info";

    /**
     * Properties of entity DialInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark deviceId as the primary key. It is a Long rather than a
         * long so that an unsaved entity can carry null and let the database assign the key.
         */
        public final static Property DeviceId = new Property(0, Long.class, "deviceId", true, "device_id");
        public final static Property DialId = new Property(1, String.class, "dialId", false, "dial_id");
        public final static Property DialName = new Property(2, String.class, "dialName", false, "dial_name");
        /**
         * The primitive int properties match NOT NULL columns. The String properties (dialId,
         * dialName, binPath, imagePath) match nullable TEXT columns.
         */
        public final static Property DialIndex = new Property(3, int.class, "dialIndex", false, "dial_index");
        public final static Property Type = new Property(4, int.class, "type", false, "type");
        public final static Property BinPath = new Property(5, String.class, "binPath", false, "bin_path");
        public final static Property ImagePath = new Property(6, String.class, "imagePath", false, "image_path");
        public final static Property Width = new Property(7, int.class, "width", false, "width");
        public final static Property Height = new Property(8, int.class, "height", false, "height");
        public final static Property Shape = new Property(9, int.class, "shape", false, "shape");
        public final static Property TextColor = new Property(10, int.class, "textColor", false, "text_color");
        public final static Property TimePosition = new Property(11, int.class, "timePosition", false, "time_position");
        public final static Property TimeTopType = new Property(12, int.class, "timeTopType", false, "time_top_type");
        public final static Property TimeBottomType = new Property(13, int.class, "timeBottomType", false, "time_bottom_type");
    }

    /**
     * This constructor takes no session. This DAO keeps no session field of its own, so the two
     * constructors differ only in what they pass to the base class.
     */
    public DialInfoDao(DaoConfig config) {
        super(config);
    }

    public DialInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "dial_info"
        // (...). Running it against an existing schema then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The bind indexes 1 to 14 and the cursor offsets 0 to 13 both depend on the column order
        // here.
        db.execSQL("CREATE TABLE " + constraint + "\"dial_info\" (" + //
                "\"device_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: deviceId
                "\"dial_id\" TEXT," + // 1: dialId
                "\"dial_name\" TEXT," + // 2: dialName
                "\"dial_index\" INTEGER NOT NULL ," + // 3: dialIndex
                "\"type\" INTEGER NOT NULL ," + // 4: type
                "\"bin_path\" TEXT," + // 5: binPath
                "\"image_path\" TEXT," + // 6: imagePath
                "\"width\" INTEGER NOT NULL ," + // 7: width
                "\"height\" INTEGER NOT NULL ," + // 8: height
                "\"shape\" INTEGER NOT NULL ," + // 9: shape
                "\"text_color\" INTEGER NOT NULL ," + // 10: textColor
                "\"time_position\" INTEGER NOT NULL ," + // 11: timePosition
                "\"time_top_type\" INTEGER NOT NULL ," + // 12: timeTopType
                "\"time_bottom_type\" INTEGER NOT NULL );"); // 13: timeBottomType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"dial_info\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into an insert or update statement. Slot n holds the property with ordinal
     * n-1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DialInfo entity) {
        // greenDAO reuses statements across entities, so the old values are cleared first. A null
        // field that is left unbound is then sent as NULL rather than as the previous entity's
        // value.
        stmt.clearBindings();
 
        Long deviceId = entity.getDeviceId();
        // A null deviceId leaves slot 1 NULL, and the AUTOINCREMENT key column turns that into a
        // new row id.
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
 
        String dialId = entity.getDialId();
        if (dialId != null) {
            stmt.bindString(2, dialId);
        }
 
        String dialName = entity.getDialName();
        if (dialName != null) {
            stmt.bindString(3, dialName);
        }
        // getDialIndex and the other int getters are bound with no check. Their columns are NOT
        // NULL, and a primitive cannot be null.
        stmt.bindLong(4, entity.getDialIndex());
        stmt.bindLong(5, entity.getType());
 
        String binPath = entity.getBinPath();
        if (binPath != null) {
            stmt.bindString(6, binPath);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(7, imagePath);
        }
        stmt.bindLong(8, entity.getWidth());
        stmt.bindLong(9, entity.getHeight());
        stmt.bindLong(10, entity.getShape());
        stmt.bindLong(11, entity.getTextColor());
        stmt.bindLong(12, entity.getTimePosition());
        stmt.bindLong(13, entity.getTimeTopType());
        stmt.bindLong(14, entity.getTimeBottomType());
    }

    /**
     * Does the same binding as the DatabaseStatement form, but for a raw Android SQLiteStatement.
     * The two methods must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DialInfo entity) {
        stmt.clearBindings();
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
 
        String dialId = entity.getDialId();
        if (dialId != null) {
            stmt.bindString(2, dialId);
        }
 
        String dialName = entity.getDialName();
        if (dialName != null) {
            stmt.bindString(3, dialName);
        }
        stmt.bindLong(4, entity.getDialIndex());
        stmt.bindLong(5, entity.getType());
 
        String binPath = entity.getBinPath();
        if (binPath != null) {
            stmt.bindString(6, binPath);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(7, imagePath);
        }
        stmt.bindLong(8, entity.getWidth());
        stmt.bindLong(9, entity.getHeight());
        stmt.bindLong(10, entity.getShape());
        stmt.bindLong(11, entity.getTextColor());
        stmt.bindLong(12, entity.getTimePosition());
        stmt.bindLong(13, entity.getTimeTopType());
        stmt.bindLong(14, entity.getTimeBottomType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. offset is where that block starts in
        // a cursor that may list other tables' columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DialInfo readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from one cursor row. For example, with offset 3, dialIndex comes
        // from column 6 and timeBottomType from column 16.
        DialInfo entity = new DialInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // deviceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dialId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dialName
            cursor.getInt(offset + 3), // dialIndex
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // binPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imagePath
            cursor.getInt(offset + 7), // width
            cursor.getInt(offset + 8), // height
            cursor.getInt(offset + 9), // shape
            cursor.getInt(offset + 10), // textColor
            cursor.getInt(offset + 11), // timePosition
            cursor.getInt(offset + 12), // timeTopType
            cursor.getInt(offset + 13) // timeBottomType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DialInfo entity, int offset) {
        // Refills an entity the caller already holds, field by field, in the same order as the
        // constructor path.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDialId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDialName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDialIndex(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setBinPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImagePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWidth(cursor.getInt(offset + 7));
        entity.setHeight(cursor.getInt(offset + 8));
        entity.setShape(cursor.getInt(offset + 9));
        entity.setTextColor(cursor.getInt(offset + 10));
        entity.setTimePosition(cursor.getInt(offset + 11));
        entity.setTimeTopType(cursor.getInt(offset + 12));
        entity.setTimeBottomType(cursor.getInt(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(DialInfo entity, long rowId) {
        // After an insert, the new SQLite row id is written back into deviceId. The same object
        // can then be updated or deleted by key.
        entity.setDeviceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DialInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DialInfo entity) {
        // Returns false for an entity that was never saved, which greenDAO's save uses to choose
        // between insert and update. The entity must not be null here.
        return entity.getDeviceId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing entity instances.
        return true;
    }

}
