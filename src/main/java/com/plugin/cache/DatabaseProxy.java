/*
 * Wraps the single DatabaseHelper and runs table-level SQL on it. update, delete, insert and query
 * open the database on each call and return 0 or null when the table name is empty or SQLite
 * throws, while bulkInsert wraps all its inserts in one transaction. The three transaction methods
 * let a caller open a transaction on the writable database and later commit or close it. They must
 * be called in the order begin, mark successful, end, each with the database that beginTransaction
 * returned. LocalDbTable calls this class with its own table name.
 */
package com.plugin.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;
import android.util.Log;

/**
 * 封装了对数据库的操作
 */
class DatabaseProxy {
    private DatabaseHelper helper;

    private DatabaseProxy(Context contxt) {
        this.helper = new DatabaseHelper(contxt);

    }

    public static volatile DatabaseProxy instance;
    private static Object lock = new Object();

    /**
     * 获取到代理实例
     */
    public static DatabaseProxy getInstance(Context context) {
        // Only the Context passed to the first getInstance call reaches the helper; later contexts
        // are ignored.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DatabaseProxy(context);
                }
            }
        }
        return instance;
    }

    public int update(final String table, final ContentValues values,
                       final String selection, final String[] selectionArgs) {
        // Returns the number of rows changed, or 0 when the table name is empty, values is null,
        // or the update throws.
        int ret = 0;
        if (!TextUtils.isEmpty(table) && values != null) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                ret = db.update(table, values, selection, selectionArgs);
            } catch (Exception e) {
                Log.e("DatabaseProxy", "update", e);
            }
        }
        return ret;
    }

    public int delete(String table, String selection, String[] selectionArgs) {
        int ret = 0;

        if (!TextUtils.isEmpty(table)) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                ret = db.delete(table, selection, selectionArgs);
            } catch (Exception e) {
                Log.e("DatabaseProxy", "delete", e);
            }

        }
        return ret;
    }

    public int bulkInsert(String table, ContentValues[] values) {
        int ret = 0;
        if (!TextUtils.isEmpty(table) && values != null) {
            // Unlike in the other methods, the database is opened outside the try here, so a
            // failure to open it propagates to the caller.
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            int arrSize = values.length;
            long result = 0;
            int inserted = 0;
            try {
                for (int i = 0; i < arrSize; ++i) {
                    // SQLiteDatabase.insert reports a failed row as -1 instead of throwing, so
                    // that row is skipped while the rest still commit.
                    result = db.insert(table, null, values[i]);
                    if (result != -1) {
                        ++inserted;
                    }
                }

                db.setTransactionSuccessful();
                ret = inserted;
            } catch (Exception e) {
                Log.e("DatabaseProxy", "bulkInsert", e);
            } finally {
                db.endTransaction();
            }

            // The returned count is the number of rows whose insert succeeded; a rolled-back
            // batch returns 0. For example, 5 rows where the 2nd fails return 4. An empty array
            // returns 0.

        }
        return ret;
    }

    public long insert(String table, final ContentValues values) {
        // Returns the new row id from SQLiteDatabase.insert, -1 when that insert fails, or 0 when
        // the input was rejected or an exception was caught.
        long ret = 0;

        if (values != null && !TextUtils.isEmpty(table)) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                ret = db.insert(table, null, values);
            } catch (Exception e) {
                Log.e("DatabaseProxy", "insert", e);
            }
        }
        return ret;
    }

    public Cursor query(String table, final String[] projection,
                        final String selection, final String[] selectionArgs, final String sortOrder) {
        Cursor c = null;

        if (!TextUtils.isEmpty(table)) {
            try {
                SQLiteDatabase db = helper.getReadableDatabase();
                SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
                qBuilder.setTables(table);
                // A non-null cursor stays open and the caller must close it; null means an empty
                // table name or a failed query.
                c = qBuilder.query(db, projection, selection, selectionArgs,
                        null, null, sortOrder);
            } catch (Exception e) {
                Log.e("DatabaseProxy", "query", e);
            }
        }
        return c;
    }

    /**
     * Passing null opens the writable database; the returned instance is the one to hand to
     * setTransactionSuccessful and endTransaction.
     */
    public SQLiteDatabase beginTransaction(SQLiteDatabase db) {
        if (db == null) {
            db = helper.getWritableDatabase();
        }

        db.beginTransaction();
        return db;
    }

    public void setTransactionSuccessful(SQLiteDatabase db) {
        db.setTransactionSuccessful();
    }

    public void endTransaction(SQLiteDatabase db) {
        // Ending without a prior setTransactionSuccessful rolls back everything done since
        // beginTransaction.
        db.endTransaction();
    }

}
