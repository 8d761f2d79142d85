/*
 * Maps AppVersionInfo objects to rows of the app_version table for greenDAO. Properties supply
 * each column's position and name to queries, createTable and dropTable manage the table,
 * bindValues writes fields into a statement, and the readEntity and readKey methods rebuild
 * objects and keys from a cursor. Of the nine columns, id, create time, flag and type are integers
 * and the other five are nullable text. The ordinals, the CREATE TABLE column order, the bind
 * indexes and the cursor offsets must stay aligned, because each method addresses columns by
 * position rather than by name.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.AppVersionInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppVersionInfoDao extends AbstractDao<AppVersionInfo, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so all three have to change
     * together.
     */
    public static final String TABLENAME = "app_version";

    /**
     * Properties of entity AppVersionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is also the cursor offset readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "create_time");
        public final static Property Describe = new Property(2, String.class, "describe", false, "describe");
        public final static Property Flag = new Property(3, int.class, "flag", false, "flag");
        /**
         * This column keeps its camelCase name while the others use snake_case, so hand-written
         * SQL must spell it exactly as here.
         */
        public final static Property InstallLocation = new Property(4, String.class, "installLocation", false, "installLocation");
        public final static Property LowestVersion = new Property(5, String.class, "lowestVersion", false, "lowest_version");
        public final static Property Type = new Property(6, int.class, "type", false, "type");
        public final static Property AppName = new Property(7, String.class, "appName", false, "app_name");
        public final static Property Version = new Property(8, String.class, "version", false, "version");
    }


    /**
     * The config carries this DAO's table and column metadata.
     */
    public AppVersionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists makes creation a no-op when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_version\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"create_time\" INTEGER NOT NULL ," + // 1: createTime
                "\"describe\" TEXT," + // 2: describe
                "\"flag\" INTEGER NOT NULL ," + // 3: flag
                "\"installLocation\" TEXT," + // 4: installLocation
                "\"lowest_version\" TEXT," + // 5: lowestVersion
                "\"type\" INTEGER NOT NULL ," + // 6: type
                "\"app_name\" TEXT," + // 7: appName
                "\"version\" TEXT);"); // 8: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_version\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AppVersionInfo entity) {
        // Clearing is needed because a compiled statement is reused; each null text field below is
        // left unbound and stored as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // create_time is NOT NULL and its getter returns a primitive, so it is bound
        // unconditionally.
        stmt.bindLong(2, entity.getCreateTime());
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(3, describe);
        }
        stmt.bindLong(4, entity.getFlag());
 
        // Nullable text columns follow the same pattern: bind only when the value is present.
        String installLocation = entity.getInstallLocation();
        if (installLocation != null) {
            stmt.bindString(5, installLocation);
        }
 
        String lowestVersion = entity.getLowestVersion();
        if (lowestVersion != null) {
            stmt.bindString(6, lowestVersion);
        }
        stmt.bindLong(7, entity.getType());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(8, appName);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AppVersionInfo entity) {
        // Same bindings for greenDAO's statement wrapper; both overloads must use identical
        // indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(3, describe);
        }
        stmt.bindLong(4, entity.getFlag());
 
        String installLocation = entity.getInstallLocation();
        if (installLocation != null) {
            stmt.bindString(5, installLocation);
        }
 
        String lowestVersion = entity.getLowestVersion();
        if (lowestVersion != null) {
            stmt.bindString(6, lowestVersion);
        }
        stmt.bindLong(7, entity.getType());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(8, appName);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
    }

    @Override
    public Long getKey(AppVersionInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppVersionInfo entity) {
        // No id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public AppVersionInfo readEntity(Cursor cursor, int offset) {
        // Each nullable text column is checked with isNull first, so a NULL column becomes a null
        // field rather than going through getString; the integer columns are NOT NULL and read
        // directly.
        AppVersionInfo entity = new AppVersionInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // describe
            cursor.getInt(offset + 3), // flag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // installLocation
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lowestVersion
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // appName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppVersionInfo entity, int offset) {
        // Same mapping as readEntity(Cursor, int), written into an existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same column order as the constructor call above; a column added to one must be added to
        // the other.
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setDescribe(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFlag(cursor.getInt(offset + 3));
        entity.setInstallLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLowestVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setAppName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block, null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final Long updateKeyAfterInsert(AppVersionInfo entity, long rowId) {
        // Stores the row id SQLite assigned so the entity can later be updated or deleted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        // true lets greenDAO run update and refresh on these entities.
        return true;
    }
    
}
