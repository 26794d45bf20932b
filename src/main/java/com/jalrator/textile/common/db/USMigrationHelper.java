/*
 * Upgrades greenDAO tables while keeping their rows. The first pass renames each existing table of
 * the given DAO classes to NAME_TEMP and records it in moved. The second pass has each DAO create
 * its new table, copies over only the columns that the old and new schema share, and drops the
 * temp table. Tables that did not exist before are simply created.
 */
package com.jalrator.textile.common.db;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * greenDAO 表结构升级: 旧表改名为临时表, 按新结构建表, 再把两者共有的列的数据拷回
 */
public class USMigrationHelper {

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Names of the tables that existed and were renamed; only these get data copied back in
        // the second pass.
        List<String> moved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (tableExists(db, table)) {
                // An existing table already named NAME_TEMP would make the rename below fail, so
                // it is dropped first.
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + "_TEMP\"");
                moved.add(table);
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // Calls the DAO's static createTable(Database, boolean) by reflection with
                // ifNotExists true. Every class passed must have that method, or the migration
                // stops with IllegalStateException.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (Exception e) {
                throw new IllegalStateException("createTable of " + daoClass.getName(), e);
            }
            DaoConfig config = new DaoConfig(db, daoClass);
            if (moved.contains(config.tablename)) {
                String temp = config.tablename + "_TEMP";
                List<String> columns = new ArrayList<>();
                // LIMIT 0 reads no rows; the cursor is only used for the old table's column names.
                Cursor cursor = db.rawQuery("SELECT * FROM \"" + temp + "\" LIMIT 0", null);
                List<String> oldColumns = Arrays.asList(cursor.getColumnNames());
                cursor.close();
                // Walks the new schema's columns and keeps those the old table also had. For
                // example, old KEY, A and new KEY, B copy only KEY, so B starts empty and A's data
                // is lost.
                for (String column : config.allColumns) {
                    if (oldColumns.contains(column)) {
                        columns.add("\"" + column + "\"");
                    }
                }
                String names = TextUtils.join(",", columns);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + names + ") SELECT " + names + " FROM \"" + temp + "\"");
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
