/*
 * Stores friend rows in the local "friend" table and reads them back as FriendItem objects. Reads
 * and writes here take the shared lock object, which FriendSaveTask also holds while it upserts a
 * whole list inside one database transaction. saveOne updates the row whose friend_id matches and
 * inserts otherwise. queryAll rebuilds the list sorted by id, highest first.
 */
package com.raldeza.bobo.model.friend_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.plugin.cache.LocalDbTable;

import java.util.ArrayList;
import java.util.List;

class FriendDao {
    /**
     * Package-visible so FriendSaveTask can hold it across a batch; Java monitors are reentrant,
     * so saveOne taking it again inside that batch does not block.
     */
    Object lock;
    private Context context;
    private LocalDbTable db;

    FriendDao(Context context) {
        this.lock = new Object();
        this.context = context;
        this.db = new LocalDbTable(this.context, "friend");
    }

    /** 将好友信息保存到数据库中 */
    void saveAll(List<FriendItem> friendList) {
        // The task walks the list from its end, so when every row is new and ids grow with each
        // insert, the first element gets the highest id and queryAll returns the original order:
        // [A,B,C] is saved as C,B,A.
        this.db.runInTransaction(new FriendSaveTask(this, friendList));
    }

    /**
     * 保存一个数据
     */
    boolean saveOne(FriendItem friend) {
        boolean success = true;
        // 1.新建values
        ContentValues values = new ContentValues();
        values.put("friend_id", friend.userId);
        // A blank nickname is replaced on the passed item itself, so the caller's object changes
        // too.
        if (TextUtils.isEmpty(friend.nickname)) {
            friend.nickname = "未知用户";
        }
        values.put("nickname", friend.nickname);
        values.put("gender", friend.gender);
        values.put("isfollower", friend.followingStatus);
        values.put("image_url", friend.photoUrl);
        String selection = "friend_id =?";
        String[] selectionArgs = { String.valueOf(friend.userId) };
        Cursor cursor = null;
        try {
            // The lookup and the insert or update sit in one locked block, so another caller of
            // this DAO cannot write the same friend_id between them.
            synchronized (this.lock) {
                // 2.查询数据库是否存在此user
                cursor = this.db.query(selection, selectionArgs, null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {// 已存在则更新
                        this.db.update(values, selection, selectionArgs);
                    } else {// 不存在则插入
                        this.db.insert(values);
                    }
                } else {// 查询失败时直接插入
                    this.db.insert(values);
                }
            }
        } catch (Exception e) {
            // A failure in the query, update or insert makes the result false; the cursor is still
            // closed in finally.
            success = false;
            e.printStackTrace();
        } finally {
            // 4.关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        }

        return success;
    }

    /** 删除一个 */
    int deleteById(long userId) {
        int result;
        synchronized (this.lock) {
            String selection = "friend_id =?";
            String[] selectionArgs = { String.valueOf(userId) };
            // Returns whatever LocalDbTable.delete reports for the rows matching this friend_id.
            result = this.db.delete(selection, selectionArgs);
        }
        return result;
    }

    /** 从数据库中查询全部好友 */
    final List<FriendItem> queryAll() {
        List<FriendItem> friendList = new ArrayList<FriendItem>();
        Cursor cursor = null;
        try {
            synchronized (this.lock) {
                // A null selection reads every row; id DESC puts higher ids first.
                cursor = this.db.query(null, null, "id DESC");
                int columnIdIndex;
                int columnUserIdIndex;
                int columnNicknameIndex;
                int columnGenderIndex;
                int columnFollowingStatusIndex;
                int columnPhotoUrlIndex;
                if (cursor != null) {
                    columnIdIndex = cursor.getColumnIndex("id");
                    columnUserIdIndex = cursor.getColumnIndex("friend_id");
                    columnNicknameIndex = cursor.getColumnIndex("nickname");
                    columnGenderIndex = cursor.getColumnIndex("gender");
                    columnFollowingStatusIndex = cursor
                            .getColumnIndex("isfollower");
                    columnPhotoUrlIndex = cursor.getColumnIndex("image_url");
                    while (cursor.moveToNext()) {
                        cursor.getInt(columnIdIndex);
                        long userId = cursor.getLong(columnUserIdIndex);
                        String nickname = cursor.getString(columnNicknameIndex);
                        int gender = cursor.getInt(columnGenderIndex);
                        int followingStatus = cursor
                                .getInt(columnFollowingStatusIndex);
                        String photoUrl = cursor.getString(columnPhotoUrlIndex);
                        friendList.add(new FriendItem(userId, nickname, gender,
                                photoUrl, followingStatus));
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so a failed read yields the rows gathered so far or an empty
            // list, never null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return friendList;
    }

    /** 清空数据库 */
    final void clearAll() {
        synchronized (this.lock) {
            this.db.delete(null, null);
        }
    }
}
