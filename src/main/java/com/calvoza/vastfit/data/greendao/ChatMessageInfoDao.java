/*
 * Maps ChatMessageInfo objects to rows of the chat_message table for greenDAO's AbstractDao, which
 * calls these methods when it inserts, updates and loads. Writing goes through bindValues, which
 * fills statement parameters 1 to 8 in column order. Reading goes through readEntity and readKey,
 * which take cursor columns offset+0 to offset+7 in that same order. The id column is the key: an
 * insert leaves it unbound when it is null so SQLite assigns it, and updateKeyAfterInsert copies
 * the new row id back onto the entity. The Properties indices, the CREATE TABLE column list, the
 * bind positions and the cursor offsets must all stay in step.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "chat_message".
*/
public class ChatMessageInfoDao extends AbstractDao<ChatMessageInfo, Long> {

    /**
     * The same name is also written as a literal in createTable and dropTable, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "chat_message";

    /**
     * Properties of entity ChatMessageInfo.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column index, which matches cursor offset+index in readEntity
         * and bind position index+1 in bindValues; true marks id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * user_id, type and timestamp are primitives, so they can never hold null, which matches
         * their NOT NULL columns.
         */
        public final static Property User_id = new Property(1, long.class, "user_id", false, "user_id");
        /**
         * nick, pic_url, content and qid are Strings mapped to TEXT columns without NOT NULL, so
         * each of them may be null.
         */
        public final static Property Nick = new Property(2, String.class, "nick", false, "nick");
        public final static Property Pic_url = new Property(3, String.class, "pic_url", false, "pic_url");
        public final static Property Content = new Property(4, String.class, "content", false, "content");
        public final static Property Type = new Property(5, int.class, "type", false, "type");
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "timestamp");
        public final static Property Qid = new Property(7, String.class, "qid", false, "qid");
    }


    public ChatMessageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE TABLE fails if chat_message already exists; with true
        // it does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"chat_message\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" INTEGER NOT NULL ," + // 1: user_id
                "\"nick\" TEXT," + // 2: nick
                "\"pic_url\" TEXT," + // 3: pic_url
                "\"content\" TEXT," + // 4: content
                "\"type\" INTEGER NOT NULL ," + // 5: type
                "\"timestamp\" INTEGER NOT NULL ," + // 6: timestamp
                "\"qid\" TEXT);"); // 7: qid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_message\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to an SQLite statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, ChatMessageInfo entity) {
        // Statements are reused across entities, so without this a skipped null field would keep
        // the value bound for the previous entity instead of being NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, that is NULL, so the AUTOINCREMENT primary key gets a fresh
        // value from SQLite on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity .getUser_id());
 
        String nick = entity.getNick();
        // Null strings are skipped rather than bound; after clearBindings the parameter is NULL,
        // which the nullable TEXT column accepts.
        if (nick != null) {
            stmt.bindString(3, nick);
        }
 
        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(4, pic_url);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        // type is widened from int to long for bindLong, and readEntity narrows it back with
        // getInt.
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getTimestamp());
 
        String qid = entity.getQid();
        if (qid != null) {
            stmt.bindString(8, qid);
        }
    }

    /** Binds the entity's values to a database statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, ChatMessageInfo entity) {
        // Must keep the same order, indexes and null checks as the SQLiteStatement bindValues.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity .getUser_id());
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(3, nick);
        }
 
        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(4, pic_url);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getTimestamp());
 
        String qid = entity.getQid();
        if (qid != null) {
            stmt.bindString(8, qid);
        }
    }

    /** Returns the entity's key. */
    @Override
    public Long getKey(ChatMessageInfo entity) {
        // Returns null both for a null entity and for one that has no id yet because it has not
        // been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMessageInfo entity) {
        // Returns true once the id is set, for example by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update methods write changed entities of this table
        // back to their rows.
        return true;
    }
    
    /** Reads a new entity from the cursor. */
    @Override
    public ChatMessageInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. For a plain query on
        // chat_message it is 0. If three columns from another table come first, it is 3, so id is
        // read at column 3 and qid at column 10.
        ChatMessageInfo entity = new ChatMessageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nick
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pic_url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.getInt(offset + 5), // type
            cursor.getLong(offset + 6), // timestamp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // qid
        );
        return entity;
    }
     
    /** Reads the cursor's values into an existing entity. */
    @Override
    public void readEntity(Cursor cursor, ChatMessageInfo entity, int offset) {
        // Uses the same offsets as readEntity(Cursor, int). If a column is added, both methods need it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getLong(offset + 1));
        entity.setNick(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
        entity.setQid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** Stores the row id of an inserted entity as its key. */
    @Override
    public final Long updateKeyAfterInsert(ChatMessageInfo entity, long rowId) {
        // rowId is the SQLite row id of the insert, which equals an INTEGER PRIMARY KEY column, so
        // the entity now holds its key and hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Reads the key from the cursor. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset+0, the same column readEntity uses for id, so both
        // agree on which row an entity belongs to.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
