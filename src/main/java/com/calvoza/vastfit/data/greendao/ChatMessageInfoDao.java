package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.f;

import s9.c;

/**
 * DAO for table "chat_message".
*/
public class ChatMessageInfoDao extends a_2<ChatMessageInfo, Long> {

    /**
     * The table name differs from the entity name. It must match the literals in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "chat_message";

    /**
     * Properties of entity ChatMessageInfo.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 give the column order and cursor offsets. The bind index is the ordinal
         * plus one, so qid (ordinal 7) binds at 8.
         */
        public final static f Id = new f(0, Long.class, "id", true, "id");
        public final static f User_id = new f(1, long.class, "user_id", false, "user_id");
        public final static f Nick = new f(2, String.class, "nick", false, "nick");
        public final static f Pic_url = new f(3, String.class, "pic_url", false, "pic_url");
        public final static f Content = new f(4, String.class, "content", false, "content");
        public final static f Type = new f(5, int.class, "type", false, "type");
        public final static f Timestamp = new f(6, long.class, "timestamp", false, "timestamp");
        public final static f Qid = new f(7, String.class, "qid", false, "qid");
    }


    public ChatMessageInfoDao(u9.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(s9.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // nick, pic_url, content and qid lack NOT NULL. Along with id, they are the only columns
        // that may hold NULL.
        db.d("CREATE TABLE " + constraint + "\"chat_message\" (" + //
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
    public static void dropTable(s9.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_message\"";
        db.d(sql);
    }

    /** Binds the entity's values to an SQLite statement. */
    @Override
    public final void d(SQLiteStatement stmt, ChatMessageInfo entity) {
        // Up to five parameters can be skipped here: id and four strings. Clearing first ensures a
        // skipped one becomes NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // user_id and timestamp are long values and are bound without a null check, matching their
        // NOT NULL columns.
        stmt.bindLong(2, entity .getUser_id());
 
        // A null string is left unbound and stored as NULL. An empty string is bound and stored as
        // '', and it is read back as empty, not null.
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
        // type is an int widened to long for binding. type binds at 6 and timestamp at 7.
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getTimestamp());
 
        String qid = entity.getQid();
        if (qid != null) {
            stmt.bindString(8, qid);
        }
    }

    /** Binds the entity's values to a database statement. */
    @Override
    public final void e(c stmt, ChatMessageInfo entity) {
        // Must keep the same order, indexes and null checks as d.
        stmt.e();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.c(1, id);
        }
        stmt.c(2, entity .getUser_id());
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.b(3, nick);
        }
 
        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.b(4, pic_url);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.b(5, content);
        }
        stmt.c(6, entity.getType());
        stmt.c(7, entity.getTimestamp());
 
        String qid = entity.getQid();
        if (qid != null) {
            stmt.b(8, qid);
        }
    }

    /** Returns the entity's key. */
    @Override
    public Long o(ChatMessageInfo entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Entities of this table can be updated. */
    @Override
    public final boolean y() {
        return true;
    }
    
    /** Reads a new entity from the cursor. */
    @Override
    public ChatMessageInfo H(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that NULL comes back as null. user_id and
        // timestamp use getLong to keep their full range, and type uses getInt.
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
    public void I(Cursor cursor, ChatMessageInfo entity, int offset) {
        // Uses the same offsets as H. If a column is added, both methods need it.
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
    public final Long O(ChatMessageInfo entity, long rowId) {
        // Copies the row id from the insert into the entity. For example, rowId 15 makes getId()
        // return 15.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Reads the key from the cursor. */
    @Override
    public Long J(Cursor cursor, int offset) {
        // Reads only offset + 0, so id must remain the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
