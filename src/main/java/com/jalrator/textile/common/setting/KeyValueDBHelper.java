/*
 * Stores string settings as rows of a single two-column SQLite table, one row per key. Each
 * package-level method is synchronized and opens the database, does its work and closes it again.
 * Calls from different threads therefore run one at a time, and no connection is kept between
 * calls. Errors never reach callers: they are logged only in non-production builds, and the method
 * returns as if nothing was found or written.
 */
package com.jalrator.textile.common.setting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrator.android.framework.util.CloseableUtil;
import com.jalrator.android.framework.util.Logger;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.config.Config;

public class KeyValueDBHelper extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "setting";
    private static final String COLUMN_KEY = "k";
    private static final String COLUMN_VALUE = "v";

    /**
     * Package-private, so only code in this package, such as SettingManager, creates it.
     */
    KeyValueDBHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(TABLE_NAME);
        sql.append(" (");
        sql.append(COLUMN_KEY);
        sql.append(" TEXT PRIMARY KEY,");
        sql.append(COLUMN_VALUE);
        sql.append(" TEXT");
        sql.append(");");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersionQuest, int newVersionCode) {

    }

    /**
     * Returns null for a blank key, a missing row or any error; the loop reads only the first row.
     */
    synchronized String getValue(String key) {
        if (StringUtil.isBlank(key)) {
            return null;
        }

        String result = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            String sql = "SELECT " + COLUMN_VALUE + " FROM " + TABLE_NAME + " WHERE " + COLUMN_KEY + "=?";
            cursor = db.rawQuery(sql, new String[]{key});
            while (cursor.moveToNext()) {
                result = cursor.getString(0);
                break;
            }
        } catch (Exception e) {
            if (Config.isNonProd) {
                Logger.errorWithThrowable("KeyValueDBHelper", "", e);
            }
        } finally {
            CloseableUtil.closeQuietly(cursor);
            CloseableUtil.closeQuietly(db);
        }

        return result;
    }

    /**
     * A blank value deletes the key instead of storing it, so blank strings never reach the table.
     * Otherwise an existing row is updated and a new key is inserted.
     */
    synchronized void putValue(String key, String value) {
        if (StringUtil.isBlank(key)) {
            return;
        } else if (StringUtil.isBlank(value)) {
            removeValue(key);
            return;
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            String sql = "SELECT " + COLUMN_VALUE + " FROM " + TABLE_NAME + " WHERE " + COLUMN_KEY + "=?";
            cursor = db.rawQuery(sql, new String[]{key});
            if (cursor.moveToNext()) {
                ContentValues updateValue = new ContentValues();
                updateValue.put(COLUMN_VALUE, value);
                db.update(TABLE_NAME, updateValue, COLUMN_KEY + "=?", new String[]{key});

            } else {
                ContentValues insertValue = new ContentValues();
                insertValue.put(COLUMN_KEY, key);
                insertValue.put(COLUMN_VALUE, value);
                db.insert(TABLE_NAME, null, insertValue);
            }
        } catch (Exception e) {
            if (Config.isNonProd) {
                Logger.errorWithThrowable("KeyValueDBHelper", "", e);
            }
        } finally {
            CloseableUtil.closeQuietly(cursor);
            CloseableUtil.closeQuietly(db);
        }
    }

    /**
     * Deletes zero or one row; a blank key does nothing.
     */
    synchronized void removeValue(String key) {
        if (StringUtil.isBlank(key)) {
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete(TABLE_NAME, COLUMN_KEY + "=?", new String[]{key});
        } catch (Exception e) {
            if (Config.isNonProd) {
                Logger.errorWithThrowable("KeyValueDBHelper", "", e);
            }
        } finally {
            CloseableUtil.closeQuietly(db);
        }
    }

}
