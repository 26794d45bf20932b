/*
 * Entry point to the greenDAO database: schema version 1 with the single USER table. The
 * constructor registers UserDao so its DaoConfig enters daoConfigMap, which each newSession hands
 * to DaoSession. OpenHelper creates the table on a fresh database, and its subclasses supply the
 * upgrade step.
 */
package com.jalrator.textile.common.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO 的库: 表 USER
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to the Session identity scope, so within one session the same key yields the
        // same User object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means a plain CREATE TABLE, which is fine because onCreate only runs on a
            // database that has no tables yet.
            UserDao.createTable(db, false);
        }
    }
}
