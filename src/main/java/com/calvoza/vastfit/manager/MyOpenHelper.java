/*
 * Opens the GreenDao database. When its schema version rises, it migrates the chat message table
 * with MigrationHelper and then runs table creation again.
 */
package com.calvoza.vastfit.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calvoza.vastfit.data.greendao.ChatMessageInfoDao;
import com.calvoza.vastfit.data.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

import com.orhanobut.logger.Logger;

/**
 * 数据库升级请继承DaoMaster.OpenHelper
 * 初始化数据库需要用到
 */

public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this only when the stored version is lower than the schema
        // version. Only ChatMessageInfoDao goes through MigrationHelper; other tables go only
        // through createAllTables.
        Logger.d("onUpgrade:" + oldVersion + "---" + newVersion);
        MigrationHelper.getInstance().migrate(db, ChatMessageInfoDao.class);
        // Tables added since the stored version are created; the others keep their rows.
        DaoMaster.createAllTables(db, true);

    }
}
