/*
 * Keeps cached strings as files named key + ".cache" in cacheDir, and per-key deadlines in the
 * SQLite table cache, where t1 is the fresh deadline, t2 the expiry deadline and size the file
 * length. put writes the file and then inserts or updates the row; get checks the row, removes
 * expired entries, then reads the file and marks it stale once t1 has passed. deleteExpiredCaches
 * removes a batch of expired entries. The public methods are synchronized on the instance, so
 * database and file work for different calls never interleave.
 */
package com.jalrator.android.framework.data.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.CloseableUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 存放缓存
 */
class CacheStorage extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String DB_NAME = "http.db";

    /**
     * Directory for the content files; the database holds only times and sizes.
     */
    private File cacheDir;

    CacheStorage(Context context, File cacheDir) {
        super(context, DB_NAME, null, VERSION);
        this.cacheDir = cacheDir;
    }

    /**
     * Stores absolute deadlines now + freshTime and now + expireTime, e.g. now = 1000 and
     * freshTime = 20000 give t1 = 21000. Errors are logged only in debug mode and never thrown;
     * the transaction then rolls back, but a file already written stays on disk.
     */
    public synchronized void put(final String key, final String content, final long freshTime, final long expireTime) {
        SQLiteDatabase writableDatabase = null;
        Writer writer = null;
        Cursor cursor = null;
        try {
            writableDatabase = this.getWritableDatabase();
            writableDatabase.beginTransaction();
            long length = 0;
            // Null content writes no file and only refreshes the times; for a new key this makes a
            // row with size 0 and no file, which get treats as a miss.
            if (content != null) {
                final File cacheFile = this.getCacheFile(key);
                writer = new FileWriter(cacheFile);
                writer = new BufferedWriter(writer);
                writer.write(content);
                writer.flush();
                length = cacheFile.length();
            }
            // k has no unique constraint, so the row is looked up first to choose between insert
            // and update.
            cursor = writableDatabase.rawQuery("SELECT * FROM cache WHERE k=?", new String[]{key});
            final boolean newCache = !cursor.moveToNext();
            final long now = System.currentTimeMillis();
            if (newCache) {
                final ContentValues values = new ContentValues();
                values.put("k", key);
                values.put("t1", now + freshTime);
                values.put("t2", expireTime + now);
                values.put("size", length);
                writableDatabase.insert("cache", null, values);
            } else {
                final ContentValues values = new ContentValues();
                values.put("t1", now + freshTime);
                values.put("t2", expireTime + now);
                // A zero length (null or empty content) leaves the stored size unchanged.
                if (length > 0) {
                    values.put("size", length);
                }
                writableDatabase.update("cache", values, "k=?", new String[]{key});
            }
            // Without this mark, endTransaction in finally rolls back the insert or update.
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            if (ZData.debugMode) {
                Log.e("DataMiner", "insert cache fail", e);
            }
        } finally {
            CloseableUtil.closeQuietly(writer);
            CloseableUtil.closeQuietly(cursor);
            if (writableDatabase != null) {
                try {
                    writableDatabase.endTransaction();
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
    }

    /**
     * Returns null when there is no row, when t2 < now (the row and file are then removed), when
     * the file is missing or empty, or on any error; otherwise returns the content with stale = t1
     * < now, e.g. t1 = 21000 and now = 25000 give stale true.
     */
    public synchronized Cache get(final String key) {
        final long now = System.currentTimeMillis();
        Cursor cursor = null;
        SQLiteDatabase writableDatabase = null;
        long freshTime = 0;
        try {
            writableDatabase = this.getWritableDatabase();
            // The lookup and any removal of an expired entry share one transaction.
            writableDatabase.beginTransaction();
            cursor = writableDatabase.rawQuery("SELECT * FROM cache WHERE k=?", new String[]{key});
            if (cursor.moveToNext()) {
                final int index = cursor.getColumnIndex("t1");
                freshTime = cursor.getLong(index);
                final long t2 = cursor.getLong(cursor.getColumnIndex("t2"));
                if (t2 < now) {
                    this.removeEntry(writableDatabase, key);
                    // Marked successful so the removal commits when finally ends the transaction.
                    writableDatabase.setTransactionSuccessful();
                    return null;
                }
            } else {
                writableDatabase.setTransactionSuccessful();
                return null;
            }
        } catch (Exception e) {
            if (ZData.debugMode) {
                Log.e("DataMiner", "get cache fail", e);
            }
            return null;
        } finally {
            CloseableUtil.closeQuietly(cursor);
            if (writableDatabase != null) {
                try {
                    writableDatabase.endTransaction();
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
        // the database only keeps the times, the content is read from the cache file
        final File cacheFile = this.getCacheFile(key);
        // A row can exist with no file, for example after a put with null content for a new key.
        if (!cacheFile.exists()) {
            return null;
        }
        final Cache cache = new Cache();
        cache.stale = (freshTime < now);
        Reader reader = null;
        try {
            reader = new FileReader(cacheFile);
            reader = new BufferedReader(reader);
            final char[] cbuf = new char[1024];
            int num = -1;
            final StringBuilder builder = new StringBuilder();
            while ((num = reader.read(cbuf)) != -1) {
                builder.append(cbuf, 0, num);
            }
            // An empty file counts as no cache.
            if (builder.length() <= 0) {
                return null;
            }
            cache.content = builder.toString();
            return cache;
        } catch (Exception e2) {
            if (ZData.debugMode) {
                Log.e("DataMiner", "get cache fail", e2);
            }
            return null;
        } finally {
            CloseableUtil.closeQuietly(reader);
        }
    }

    /**
     * The key is used as the file name as it stands, so it has to be a valid file name.
     */
    private File getCacheFile(final String key) {
        return new File(this.cacheDir, key + ".cache");
    }

    /**
     * Runs inside the caller's transaction: the row delete commits with it, while the file is
     * deleted at once.
     */
    private void removeEntry(final SQLiteDatabase sqLiteDatabase, final String key) {
        sqLiteDatabase.delete("cache", "k=?", new String[]{key});
        final File cacheFile = this.getCacheFile(key);
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        if (ZData.debugMode) {
            Log.d("DataMiner", "缓存太老了, 删除数据: " + key);
        }
    }

    /**
     * Removes at most 20 expired entries per call, those with the latest t2 first; older expired
     * rows wait for a later call or for get.
     */
    public synchronized void deleteExpiredCaches() {
        Cursor cursor = null;
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = this.getWritableDatabase();
            writableDatabase.beginTransaction();
            cursor = writableDatabase.rawQuery("SELECT k FROM cache WHERE t2 < ? ORDER BY t2 DESC LIMIT 20 ", new String[]{Long.toString(System.currentTimeMillis())});
            // Keys are collected in full before any entry is removed.
            final List<String> list = new ArrayList<>(cursor.getCount() + 1);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            final int n = list.size();
            if (ZData.debugMode) {
                Log.d("DataMiner", "发现过期缓存数量: " + n);
            }
            for (int i = 0; i < n; ++i) {
                this.removeEntry(writableDatabase, list.get(i));
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            if (ZData.debugMode) {
                Log.e("DataMiner", "deleteExpiredCaches fail", e);
            }
        } finally {
            CloseableUtil.closeQuietly(cursor);
            if (writableDatabase != null) {
                try {
                    writableDatabase.endTransaction();
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
    }

    /**
     * The table has no primary key; the index on k serves lookups by key and the index on t2 DESC
     * serves the expiry query.
     */
    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        final StringBuilder builder = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("cache").append(" (").append("k").append(" TEXT,")
                .append("t1").append(" INTEGER,").append("t2").append(" INTEGER,").append("size").append(" INTEGER").append(");");
        sqLiteDatabase.execSQL(builder.toString());
        builder.setLength(0);
        builder.append("CREATE INDEX IF NOT EXISTS ").append("INDEX_KEY").append(" ON ").append("cache").append(" (").append("k").append(");");
        sqLiteDatabase.execSQL(builder.toString());
        builder.setLength(0);
        builder.append("CREATE INDEX IF NOT EXISTS ").append("INDEX_T2").append(" ON ").append("cache").append(" (").append("t2").append(" DESC);");
        sqLiteDatabase.execSQL(builder.toString());
        builder.setLength(0);
    }

    /**
     * Empty, so raising VERSION would keep the existing table as it is.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
    }
}
