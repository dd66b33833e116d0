/*
 * Binds one table name to the shared DatabaseProxy, so callers can update, delete, insert and
 * query that table without naming it or touching SQLiteDatabase. Each method forwards to the
 * proxy, logs any exception and returns 0 or null instead. runInTransaction runs a Transaction
 * between the proxy's begin and end calls.
 */
package com.plugin.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

/**
 * <h1>操作本地数据库的工具类</h1>
 * 
 * 封装了所有对SQLite数据库的操作。
 * 
 * 不允许外部直接操作SQLiteDatabase，都需要通过这里。
 */
public class LocalDbTable {
	private String tableName = null;
	private DatabaseProxy proxy;

	/**
	 * The name is checked once here, so the proxy's own empty-name checks never reject calls from
	 * this class.
	 */
	public LocalDbTable(Context ctx, String table) {
		if (TextUtils.isEmpty(table)) {
			throw new IllegalArgumentException("Table Name can't be empty");
		}
		proxy = DatabaseProxy.getInstance(ctx);
		tableName = table;
	}

	public int update(final ContentValues values, final String selection,
			final String[] selectionArgs) {
		int ret = 0;

		if (values != null) {
			try {
				ret = proxy.update(tableName, values, selection, selectionArgs);
			} catch (Exception e) {
				Log.e("DBTableOperator", "update", e);
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * 删除记录
	 * 
	 * @return 返回删除的行数，失败则返回0
	 */
	public int delete(String selection, String[] selectionArgs) {
		int ret = 0;

		try {
			ret = proxy.delete(tableName, selection, selectionArgs);
		} catch (Exception e) {
			Log.e("DBTableOperator", "delete", e);
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * This call is not wrapped in a try, so an exception from opening the database in bulkInsert
	 * reaches the caller.
	 */
	public int bulkInsert(final ContentValues[] values) {
		return proxy.bulkInsert(tableName, values);
	}

	/**
	 * 新插入一条记录
	 * 
	 * @return 返回新添加的记录ID。失败则返回-1或0
	 */
	public long insert(final ContentValues values) {
		long ret = 0;

		if (values != null) {
			try {
				ret = proxy.insert(tableName, values);
			} catch (Exception e) {
				Log.e("DBTableOperator", "insert", e);
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 查询记录
	 * 
	 * @return 成功则返回record对应的Cursor，否则返回null
	 * 
	 *         注意：如果本函数返回了非null的Cursor，使用者在查询完后须调用cursor.close()
	 */
	public Cursor query(String selection, String[] selectionArgs,
			String sortOrder) {
		return query(null, selection, selectionArgs, sortOrder);
	}

	public Cursor query(final String[] projection, final String selection,
			final String[] selectionArgs, final String sortOrder) {
		Cursor cu = null;

		try {
			cu = proxy.query(tableName, projection, selection, selectionArgs,
					sortOrder);
		} catch (Exception e) {
			Log.e("DBTableOperator", "query", e);
		}

		return cu;
	}

	public boolean runInTransaction(Transaction runnable) {
		boolean ret = false;
		if (runnable != null) {
			// The transaction is opened before the try, so if opening the database fails, the
			// exception propagates and endTransaction is not called.
			SQLiteDatabase db = proxy.beginTransaction(null);
			try {
				if (db != null) {
					runnable.run();
				}
				// This line is reached only when run completes without throwing; an exception
				// skips it, so endTransaction rolls back and false is returned.
				proxy.setTransactionSuccessful(db);
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				proxy.endTransaction(db);
			}
		}
		return ret;
	}
}
