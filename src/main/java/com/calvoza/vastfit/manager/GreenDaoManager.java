/*
 * Opens the app's GreenDao database through MyOpenHelper and hands out one shared DaoMaster and
 * DaoSession. The static init must store a context before getInstance is first called, because the
 * singleton's constructor opens the database at once. If it fails, building the singleton fails,
 * and later getInstance calls fail too.
 */
package com.calvoza.vastfit.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calvoza.vastfit.data.greendao.DaoMaster;
import com.calvoza.vastfit.data.greendao.DaoSession;

import java.lang.ref.WeakReference;

/**
 *  GreenDao的管理
 * 1.初始化数据库
 * 2.获取DaoSession
 */
public class GreenDaoManager {

    private static WeakReference<Context> mContext;

    public static void init(Context context) {
        mContext = new WeakReference<>(context);
    }

    public static class LazyHolder {
        private static final GreenDaoManager INSTANCE = new GreenDaoManager();

        public static GreenDaoManager getInstance() {
            return INSTANCE;
        }
    }

    public static GreenDaoManager getInstance() {
        return LazyHolder.getInstance();
    }

    public GreenDaoManager() {
        getDaoMaster();
        getDaoSession();
    }

    // 数据库名字
    private static final String DB_NAME = "Vastfit.db";
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    /**
     * 取得DaoMaster
     *
     * @return DaoMaster
     */
    public final DaoMaster getDaoMaster() {
        // The outer null test skips the lock once the master exists, and the inner one keeps a
        // second thread from opening the database again. getWritableDatabase creates or upgrades
        // the file through MyOpenHelper.
        if (daoMaster == null) {
            synchronized (GreenDaoManager.class) {
                if (daoMaster == null) {
                    MyOpenHelper helper = new MyOpenHelper(getContext(), DB_NAME, null);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    daoMaster = new DaoMaster(db);
                }
            }
        }
        return daoMaster;
    }

    /**
     * 取得DaoSession
     *
     * @return DaoSession
     */
    public DaoSession getDaoSession() {
        // Built from the cached DaoMaster on the first call and reused after that.
        if (daoSession == null) {
            synchronized (GreenDaoManager.class) {
                daoSession = getDaoMaster().newSession();
            }
        }
        return daoSession;
    }

    public Context getContext() {
        if (mContext == null || mContext.get() == null) {
            throw new NullPointerException("context is null");
        }
        return mContext.get();
    }

}
