/*
 * Keeps the users most recently @-mentioned, newest first and at most five, both in an in-memory
 * list and in the "recently_at_list" local table ordered by update_time. init must run first,
 * because it creates the table adapter every other method uses and loads the list from the table.
 * addAtItem moves a user to the front and inserts or updates its row, dropping the oldest row when
 * the table is full. deleteItemById and clear remove entries from both stores, and
 * getCachedAtItems returns copies. mergeWithFollowingList refreshes cached entries with newer user
 * data and rewrites the table in the same order.
 */
package com.raldeza.bobo.model.at_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.plugin.cache.LocalDbTable;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.api.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AtItemManager extends PluginModule {

    private static final String TAG = "AtItemManager";

    public static final int MAX_CACHED_ITEMS = 5;
    public static final String IMAGE_CACHE_CATEGORY = "at_img_cache";

    /**
     * Recently used items, newest first.
     * Always keep the size of the collection lower than/equal with {@link #MAX_CACHED_ITEMS};
     * the oldest items are dropped from the end of the list.
     */
    private volatile List<AtItem> mCachedItems = new LinkedList<AtItem>();

    /**
     * Created once in setContext and stays null until init runs.
     */
    private LocalDbTable mAtDbTableAdapter = null;

    /**
     * Set once column positions have been read from a cursor; later loads then reuse the index
     * fields instead of looking them up again.
     */
    private boolean mIndexQueried = false;
    private int mIndexUserId = 0;
    private int mIndexUserName = 1;
    private int mIndexUserHeadUrl = 2;
    private int mIndexUserGender = 3;

    protected AtItemManager() {
        super();
    }

    /**
     * Empty or null messages are not logged.
     */
    private void LOGD(String msg) {
        if (!TextUtils.isEmpty(msg))
            LogUtil.printDebugTag(TAG, msg);
    }

    private void clearDB() {
        // A null where clause with null arguments deletes every row.
        mAtDbTableAdapter.delete(null, null);
    }

    private void deleteItemFormDb(long uId) {
        String whereClause = "user_id = ? ";
        // The id is bound as a string argument to the ? placeholder.
        String[] whereArgs = new String[] {
                "" + uId
        };
        mAtDbTableAdapter.delete(whereClause, whereArgs);
    }

    private List<AtItem> getCacheAtItemsformDb() {
        List<AtItem> items = new ArrayList<AtItem>();

        // Newest rows come first, which matches the front-to-back order of mCachedItems.
        String order = "update_time DESC";
        Cursor cursor = mAtDbTableAdapter.query(null, null, order);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column positions are resolved from the first row and kept for later loads.
                    if (!mIndexQueried)
                        queryIndice(cursor);

                    long uId = cursor.getLong(mIndexUserId);
                    String uName = cursor.getString(mIndexUserName);
                    String uHeadUrl = cursor.getString(mIndexUserHeadUrl);
                    int uGender = cursor.getInt(mIndexUserGender);
                    AtItem item = new AtItem(uId, uName, uHeadUrl, uGender);
                    items.add(item);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return items;
    }

    private void insertAtItems(AtItem[] items) {
        if (items != null && items.length > 0) {
            ContentValues[] values = new ContentValues[items.length];
            int index = 0;
            // Each item gets a timestamp one lower than the previous one, so for start time T
            // three items get T-1, T-2 and T-3, and a descending load returns them in array order.
            long time = System.currentTimeMillis();
            for (AtItem item : items) {
                if (item != null) {
                    ContentValues value = new ContentValues();
                    value.put("user_id", item.getUserId());
                    value.put("user_name", item.getUserName());

                    // each item gets an older timestamp to keep the order
                    time--;
                    value.put("update_time", time + "");

                    value.put("user_head_url", item.getHeadUrl());
                    value.put("user_gender", item.getGender());
                    values[index++] = value;
                }
            }
            mAtDbTableAdapter.bulkInsert(values);
        }
    }

    /**
     * Works as an upsert keyed by user_id. An existing row has its name, URL, gender and
     * update_time refreshed. A new user is inserted, first removing the row with the smallest
     * update_time if the table already holds MAX_CACHED_ITEMS rows, so the table stays at five.
     */
    private void insertDBWithLimitation(AtItem item, final int Max_Cached_Items) {
        ContentValues value = new ContentValues();
        value.put("user_id", item.getUserId());
        value.put("user_name", item.getUserName());
        value.put("update_time", System.currentTimeMillis() + "");
        value.put("user_head_url", item.getHeadUrl());
        value.put("user_gender", item.getGender());

        String whereClause = "user_id = ? ";
        String[] whereArgs = new String[] {
                "" + item.getUserId()
        };
        Cursor cursor = null;
        if (isUserExisting(item.getUserId())) {
            mAtDbTableAdapter.update(value, whereClause, whereArgs);
        } else {
            // Ascending order puts the oldest row first, so moving to the first row selects the
            // one to evict.
            String order = "update_time";
            cursor = mAtDbTableAdapter.query(null, null, order);
            try {
                if (cursor != null) {
                    // table full: drop the oldest row first
                    if (cursor.getCount() >= MAX_CACHED_ITEMS) {
                        if (cursor.moveToNext()) {
                            long uId = cursor.getLong(cursor.getColumnIndex("user_id"));
                            String where = "user_id = ?";
                            String[] wArgs = new String[] {
                                    "" + uId
                            };
                            mAtDbTableAdapter.delete(where, wArgs);
                        }
                    }
                    // The insert happens only when the query returned a cursor.
                    mAtDbTableAdapter.insert(value);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * Returns true when at least one row has this user_id; the cursor is closed in every case.
     */
    private boolean isUserExisting(long uId) {
        boolean exist = false;
        String whereClause = "user_id = ? ";
        String[] whereArgs = new String[] {
                "" + uId
        };
        Cursor cursor = mAtDbTableAdapter.query(whereClause, whereArgs, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                exist = true;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return exist;
    }

    /**
     * Looks up the four column positions by name, so the query's column order does not matter.
     */
    private void queryIndice(Cursor cursor) {
        mIndexUserId = cursor.getColumnIndex("user_id");
        mIndexUserName = cursor.getColumnIndex("user_name");
        mIndexUserHeadUrl = cursor.getColumnIndex("user_head_url");
        mIndexUserGender = cursor.getColumnIndex("user_gender");
        mIndexQueried = true;
    }

    /**
     * Only the first call with a non-null context creates the table and replaces mCachedItems with
     * the rows loaded newest first; later calls change nothing.
     */
    private void setContext(Context context) {
        if (context != null && mAtDbTableAdapter == null) {
            mAtDbTableAdapter = new LocalDbTable(context.getApplicationContext(),
                    "recently_at_list");

            mCachedItems = getCacheAtItemsformDb();
        }
    }

    /**
     * Example: with cache [A,B,C,D,E], adding C gives [C,A,B,D,E]. Adding a new F gives
     * [F,A,B,C,D,E], which is trimmed to [F,A,B,C,D], while the table evicts its own oldest row.
     */
    public void addAtItem(AtItem item) {

        LOGD("Add At Item----------------------------");

        if (item != null) {
            synchronized (mCachedItems) {
                // contains and remove use AtItem.equals, which matches by userId, so an older
                // entry for the same user is replaced by the passed item with its current name and
                // URL.
                if (mCachedItems.contains(item)) {
                    mCachedItems.remove(item);
                }
                mCachedItems.add(0, item);

                insertDBWithLimitation(item, MAX_CACHED_ITEMS);

                while (mCachedItems.size() > MAX_CACHED_ITEMS) {
                    mCachedItems.remove(mCachedItems.size() - 1);
                }
            }
        }
    }

    /**
     * The list is emptied under its lock, and the table is emptied afterwards.
     */
    public void clear() {
        synchronized (mCachedItems) {
            mCachedItems.clear();
        }
        clearDB();
    }

    /**
     * Removes the first cached entry with this id. The table row is deleted even when the id is
     * not in the list.
     */
    public void deleteItemById(long uId) {
        synchronized (mCachedItems) {
            AtItem found = null;
            int size = mCachedItems == null ? 0 : mCachedItems.size();
            if (size > 0) {
                Iterator<AtItem> iter = mCachedItems.iterator();
                while (iter.hasNext()) {
                    AtItem item = iter.next();
                    if (item != null && item.userId == uId) {
                        found = item;
                        break;
                    }
                }
            }
            if (found != null) {
                mCachedItems.remove(found);
            }
        }
        deleteItemFormDb(uId);
    }

    /**
     * Returns new AtItem copies, so callers cannot change the cached objects; an empty cache gives
     * an empty list.
     */
    public List<AtItem> getCachedAtItems() {
        synchronized (mCachedItems) {
            List<AtItem> items = new ArrayList<AtItem>();
            for (AtItem item : mCachedItems) {
                AtItem tmp = new AtItem(item.getUserId(), item.getUserName(), item.getHeadUrl(),
                        item.getGender());
                items.add(tmp);
            }
            return items;
        }
    }

    @Override
    protected void init(Context context) {
        // Only the application context is kept, through setContext.
        setContext(context.getApplicationContext());
    }

    public void onDestroy() {
    }

    /**
     * Nothing changes when users is empty or the cache is empty.
     */
    public synchronized void mergeWithFollowingList(User[] users) {
        // get the cached atitem list
        List<AtItem> cachedItems = getCachedAtItems();
        if (users == null || users.length <= 0 || cachedItems.size() <= 0) {
            return;
        }

        // combine with user list
        int size = cachedItems.size();
        // Slot i will hold the refreshed version of cached entry i, or stay null. size counts
        // cached entries not yet matched, and the loop stops early once all are matched. Example:
        // with cache [A,B,C] and users [C',X,A'], C' fills slot 2, X matches nothing, and A' fills
        // slot 0, leaving [A',null,C'].
        AtItem[] mAtItems = new AtItem[size];
        for (User user : users) {
            int index = 0;
            for (AtItem cached : cachedItems) {
                if (user != null && cached != null && user.userId == cached.getUserId()) {
                    mAtItems[index] = new AtItem(user.userId, user.nickname, user.photoUrl,
                            user.gender);
                    --size;
                    break;
                }
                ++index;
            }
            if (size == 0)
                break;
        }

        // clear cache data
        clear();

        // insert into cache
        synchronized (mCachedItems) {
            // After clear() has emptied the list and the table, the list is rebuilt in the
            // original cached order. insertAtItems then writes descending timestamps, so a later
            // load returns the same order.
            int cacheSize = cachedItems.size();
            for (int i = 0; i < cacheSize; ++i) {
                // Entries that no user matched keep their cached data, so the example becomes
                // [A',B,C'].
                if (mAtItems[i] == null) {
                    mAtItems[i] = cachedItems.get(i);
                }
                mCachedItems.add(mAtItems[i]);
            }
        }

        // insert into DB
        insertAtItems(mAtItems);
    }
}
