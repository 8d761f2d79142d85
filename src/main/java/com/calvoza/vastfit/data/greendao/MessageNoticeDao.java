/*
 * Maps MessageNotice objects to rows of message_notice. The key is a primitive long device id that
 * is also the table's INTEGER PRIMARY KEY, so each device id has at most one row. bindValues
 * writes entities and readEntity reads them back, both in the column order createTable defines,
 * with the device id always at ordinal 0. Because the key is primitive, it is bound on every
 * insert and hasKey reports true for every entity.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.device.MessageNotice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

public class MessageNoticeDao extends AbstractDao<MessageNotice, Long> {

    public static final String TABLENAME = "message_notice";

    /**
     * Properties of entity MessageNotice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks this property as the primary key; its ordinal 0 is why readKey reads
         * offset + 0.
         */
        public final static Property DeviceId = new Property(0, long.class, "deviceId", true, "device_id");
        public final static Property CallRemind = new Property(1, int.class, "callRemind", false, "call_remind");
        public final static Property SmsRemind = new Property(2, int.class, "smsRemind", false, "sms_remind");
        public final static Property MessageRemind = new Property(3, int.class, "messageRemind", false, "message_remind");
        public final static Property MessageSwitch = new Property(4, int.class, "messageSwitch", false, "message_switch");
    }


    public MessageNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because device_id is an INTEGER PRIMARY KEY, SQLite uses it as the rowid. A plain insert
        // of a second row with the same device id fails on the constraint, while greenDAO's
        // insertOrReplace overwrites the existing row.
        db.execSQL("CREATE TABLE " + constraint + "\"message_notice\" (" +
                "\"device_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"call_remind\" INTEGER NOT NULL ," + // 1: callRemind
                "\"sms_remind\" INTEGER NOT NULL ," + // 2: smsRemind
                "\"message_remind\" INTEGER NOT NULL ," + // 3: messageRemind
                "\"message_switch\" INTEGER NOT NULL );"); // 4: messageSwitch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message_notice\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MessageNotice entity) {
        stmt.clearBindings();
        // The device id is always bound, so an entity whose id was never set is inserted with id 0
        // instead of receiving one from SQLite.
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getCallRemind());
        stmt.bindLong(3, entity.getSmsRemind());
        stmt.bindLong(4, entity.getMessageRemind());
        stmt.bindLong(5, entity.getMessageSwitch());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MessageNotice entity) {
        stmt.clearBindings();
        // Bind indexes run from 1 for device_id to 5 for message_switch, matching the
        // SQLiteStatement overload one for one.
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getCallRemind());
        stmt.bindLong(3, entity.getSmsRemind());
        stmt.bindLong(4, entity.getMessageRemind());
        stmt.bindLong(5, entity.getMessageSwitch());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key straight from the first column of the entity's block; no null check is
        // needed because the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MessageNotice readEntity(Cursor cursor, int offset) {
        MessageNotice entity = new MessageNotice(
            cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // callRemind
            cursor.getInt(offset + 2), // smsRemind
            cursor.getInt(offset + 3), // messageRemind
            cursor.getInt(offset + 4) // messageSwitch
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageNotice entity, int offset) {
        entity.setDeviceId(cursor.getLong(offset + 0));
        entity.setCallRemind(cursor.getInt(offset + 1));
        entity.setSmsRemind(cursor.getInt(offset + 2));
        entity.setMessageRemind(cursor.getInt(offset + 3));
        entity.setMessageSwitch(cursor.getInt(offset + 4));
     }
    
    @Override
    public final Long updateKeyAfterInsert(MessageNotice entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowId equals the bound device id, so this writes
        // back the value the entity already had; inserting device id 42 returns rowId 42.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MessageNotice entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageNotice entity) {
        // A primitive key always has a value.
        return true;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
