/*
 * Keeps one process-wide holder of table wrappers over the shared local database and reads cached
 * rows from the cache table. getInstance lazily creates the single instance. init must run once
 * with a Context before deleteByType or getNetworkStatus, because both work through the cache
 * wrapper built there.
 */
package com.plugin.cache;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.raldeza.bobo.activity.test.NetworkStatistics;

import java.util.LinkedList;

public class CacheManager {
    private LocalDbTable pushMessageTable;
    private LocalDbTable cacheTable;

    private static CacheManager instance;
    private static Object lock = new Object();

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化表
     */
    public void init(Context context) {
        // Both wrappers share the one DatabaseProxy made by the first LocalDbTable, so calling
        // init again builds new wrappers but not a new database connection.
        pushMessageTable = new LocalDbTable(context, "pushmessage");
        cacheTable = new LocalDbTable(context, "cache");
    }

    /**
     * 根据类型删除
     */
    public boolean deleteByType(String type) {
        // A null or empty type returns false without touching the table; any other value returns
        // true, even when no row matched.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        String selection = "type = ?";
        String[] selectionArgs = new String[]{type};
        cacheTable.delete(selection, selectionArgs);
        return true;
    }

    /**
     * 读取网络状态信息
     */
    public LinkedList<NetworkStatistics> getNetworkStatus() {
        LinkedList<NetworkStatistics> list = new LinkedList<NetworkStatistics>();
        Cursor cursor = null;
        String selection = "type =?";
        String[] selectionArgs = new String[]{"newtwork_st"};
        try {
            cursor = cacheTable.query(selection, selectionArgs, null);
            if (cursor != null) {
                int urlCol = cursor.getColumnIndex("category");
                int keyCol = cursor.getColumnIndex("key");
                int valueCol = cursor.getColumnIndex("value");
                // Each row yields its own entry with only one of up or down set; rows (a, up, 3)
                // and (a, down, 5) give two entries for url a, not one with both.
                while (cursor.moveToNext()) {
                    NetworkStatistics st = new NetworkStatistics();
                    st.url = cursor.getString(urlCol);
                    String key = cursor.getString(keyCol);
                    String value = cursor.getString(valueCol);
                    if ("up".equals(key)) {
                        st.up = Integer.valueOf(value);
                    } else if ("down".equals(key)) {
                        st.down = Integer.valueOf(value);
                    }
                    list.add(st);
                }
            }
        } catch (Exception e) {
            // A non-numeric value makes Integer.valueOf throw, so reading stops there and the
            // entries built so far are returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
