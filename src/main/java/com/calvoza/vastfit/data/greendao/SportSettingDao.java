package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.device.SportSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "sport_setting".
*/
public class SportSettingDao extends AbstractDao<SportSetting, Void> {

    /**
     * Repeated as a literal in createTable and dropTable, so keep all three in step.
     */
    public static final String TABLENAME = "sport_setting";

    /**
     * Properties of entity SportSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the only column, and there is no key property, which is why the key type is
         * Void.
         */
        public final static Property AutoPause = new Property(0, int.class, "autoPause", false, "auto_pause");
    }


    public SportSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no primary key or unique constraint, so nothing here limits the table to one
        // row.
        db.execSQL("CREATE TABLE " + constraint + "\"sport_setting\" (" + //
                "\"auto_pause\" INTEGER NOT NULL );"); // 0: autoPause
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sport_setting\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SportSetting entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAutoPause());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SportSetting entity) {
        stmt.clearBindings();
        // With a single NOT NULL column that is always rebound, no slot is ever left holding an
        // earlier value.
        stmt.bindLong(1, entity.getAutoPause());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so every row has a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SportSetting readEntity(Cursor cursor, int offset) {
        SportSetting entity = new SportSetting( //
            cursor.getInt(offset + 0) // autoPause
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportSetting entity, int offset) {
        entity.setAutoPause(cursor.getInt(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(SportSetting entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SportSetting entity) {
        // Always null, for the same reason as readKey.
        return null;
    }

    @Override
    public boolean hasKey(SportSetting entity) {
        // No key column: a row cannot be found again by key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
