/*
 * Maps UserInfo objects to the user_info table, one row per user id, with the id supplied by the
 * caller rather than generated. Gender, age, height, weight, head path and name are stored as
 * nullable TEXT and wearHand as an int, so bindValues binds each string only when it is non-null
 * and readEntity turns SQL NULL back into null. Both bindValues variants and both readEntity
 * variants walk the eight columns in the ordinal order of Properties, which createTable also
 * follows. updateKeyAfterInsert copies the SQLite rowid into userId; the two are the same value
 * because user_id is an INTEGER PRIMARY KEY.
 */
package com.calvoza.vastfit.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvoza.vastfit.entity.user.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "user_info".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "user_info";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, long.class, "userId", true, "user_id");
        public final static Property Gender = new Property(1, String.class, "gender", false, "gender");
        /**
         * age, height and weight are Strings stored as TEXT, so the table enforces no numeric form
         * or range and keeps the text as given.
         */
        public final static Property Age = new Property(2, String.class, "age", false, "age");
        public final static Property Height = new Property(3, String.class, "height", false, "height");
        public final static Property Weight = new Property(4, String.class, "weight", false, "weight");
        /**
         * wearHand is the only non-key int column and is declared NOT NULL, so it is always bound
         * and never null-checked.
         */
        public final static Property WearHand = new Property(5, int.class, "wearHand", false, "wear_hand");
        public final static Property HeadPath = new Property(6, String.class, "headPath", false, "head_path");
        public final static Property Name = new Property(7, String.class, "name", false, "name");
    }


    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // user_id has no AUTOINCREMENT, so every row needs its user id from the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"user_info\" (" +
                "\"user_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"gender\" TEXT," + // 1: gender
                "\"age\" TEXT," + // 2: age
                "\"height\" TEXT," + // 3: height
                "\"weight\" TEXT," + // 4: weight
                "\"wear_hand\" INTEGER NOT NULL ," + // 5: wearHand
                "\"head_path\" TEXT," + // 6: headPath
                "\"name\" TEXT);"); // 7: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Clearing matters if the statement was used before: without it, a user with a null name
        // would keep the name bound for the previous user.
        stmt.clearBindings();
        // The key is bound first and always, since userId is a primitive long.
        stmt.bindLong(1, entity.getUserId());
 
        // Each nullable string follows the same rule of being skipped when null so that its column
        // stays NULL. For example, a user with only a name set leaves parameters 2 to 5 and 7
        // unbound, giving NULL in gender, age, height, weight and head_path.
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(2, gender);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(3, age);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(4, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(5, weight);
        }
        // wearHand is an int widened to long; readEntity reads it back with getInt.
        stmt.bindLong(6, entity.getWearHand());
 
        String headPath = entity.getHeadPath();
        if (headPath != null) {
            stmt.bindString(7, headPath);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
    }

    /**
     * Must bind the same eight parameters in the same order as the SQLiteStatement variant:
     * strings through bindString, integers through bindLong.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(2, gender);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(3, age);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(4, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(5, weight);
        }
        stmt.bindLong(6, entity.getWearHand());
 
        String headPath = entity.getHeadPath();
        if (headPath != null) {
            stmt.bindString(7, headPath);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
    }

    @Override
    public Long getKey(UserInfo entity) {
        if(entity != null) {
            // Boxes the primitive userId; a null entity gives null instead of throwing.
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // A primitive key always has a value.
        return true;
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Columns 0 and 5 are read without isNull because they are NOT NULL, while the six string
        // columns are null-checked.
        UserInfo entity = new UserInfo(
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gender
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // age
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // height
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weight
            cursor.getInt(offset + 5), // wearHand
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // headPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites all eight fields of an existing instance, setting any absent string back to
        // null.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setGender(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAge(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeight(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWearHand(cursor.getInt(offset + 5));
        entity.setHeadPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    public final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Because user_id is an INTEGER PRIMARY KEY, the rowid equals the bound userId, so user
        // 1001 in gives rowId 1001 and this write leaves the value unchanged.
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check, matching the NOT NULL primary key.
        return cursor.getLong(offset + 0);
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing instance in place through
        // readEntity(cursor, entity, offset).
        return true;
    }
    
}
