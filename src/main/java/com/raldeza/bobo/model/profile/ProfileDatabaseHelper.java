/*
 * Caches a list of feeds in a LocalDbTable named "profile". saveFeeds replaces the whole table,
 * loadFeeds reads every row back into Feed objects ordered by id, and deleteFeed and clearFeeds
 * remove one row or all rows. Every method takes the same private lock, so loads, saves and
 * deletes on one helper never interleave. The eighteen columns saveFeeds writes are exactly the
 * ones loadFeeds reads back.
 */
package com.raldeza.bobo.model.profile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.plugin.cache.LocalDbTable;
import com.raldeza.bobo.api.Feed;

import java.util.ArrayList;
import java.util.List;

class ProfileDatabaseHelper
{
  /**
   * Guards every table access, so worker tasks running at the same time read and write one after
   * another.
   */
  private Object lock = new Object();
  private LocalDbTable database;

  ProfileDatabaseHelper(Context context)
  {
    database = new LocalDbTable(context, "profile");
  }

  final List<Feed> loadFeeds() {
    synchronized (lock) {
      Cursor local = null;
      List<Feed> list = new ArrayList<Feed>();
      try {
        // A null selection returns all rows, and ordering by the table's id column fixes the order
        // of the returned list.
        local = database.query(null, null, "id asc");
        // A null cursor skips the loop and leaves the list empty instead of failing.
        if (null != local) {
          // Column indexes are looked up once, before the loop, rather than for every row.
          int likeflag = local.getColumnIndex("like");
          int feedIdIndex = local.getColumnIndex("feed_id");
          int userIdIndex = local.getColumnIndex("user_id");
          int descriptionIndex = local.getColumnIndex("desc");
          int withFriendsIndex = local.getColumnIndex("with_friends");
          int isPrivacyIndex = local.getColumnIndex("is_privacy");
          int createTimeIndex = local.getColumnIndex("create_time");
          int nickNameIndex = local.getColumnIndex("nick_name");
          int photoUrlIndex = local.getColumnIndex("photo_url");
          int soundUrlIndex = local.getColumnIndex("sound_url");
          int commentCountIndex = local.getColumnIndex("comment_count");
          int readCountIndex = local.getColumnIndex("read_count");
          int likeCountIndex = local.getColumnIndex("like_count");
          int smallImageUrlIndex = local.getColumnIndex("small_image_url");
          int imageUrlIndex = local.getColumnIndex("image_url");
          int largeImageUrlIndex = local.getColumnIndex("large_image_url");
          int durationIndex = local.getColumnIndex("duration");
          int encryptParamUrlindex = local.getColumnIndex("encrypt_param");
          while (local.moveToNext()) {
            long feedId = local.getLong(feedIdIndex);
            long userId = local.getLong(userIdIndex);
            String description = local.getString(descriptionIndex);
            String withFriends = local.getString(withFriendsIndex);
            // Booleans are stored as integers, and any nonzero value reads as true: 1 gives true
            // and 0 gives false.
            boolean isPrivacy = local.getInt(isPrivacyIndex) != 0;
            long createTime = local.getLong(createTimeIndex);
            String nickName = local.getString(nickNameIndex);
            String photoUrl = local.getString(photoUrlIndex);
            String soundUrl = local.getString(soundUrlIndex);
            boolean isLiked = local.getInt(likeflag) != 0 ? true : false;
            int commentCount = local.getInt(commentCountIndex);
            int readCount = local.getInt(readCountIndex);
            int likeCount = local.getInt(likeCountIndex);
            String smallImageUrl = local.getString(smallImageUrlIndex);
            String imageUrl = local.getString(imageUrlIndex);
            String largeImageUrl = local.getString(largeImageUrlIndex);
            String encryptParam = local.getString(encryptParamUrlindex);
            long duration = local.getLong(durationIndex);

            Feed feed = new Feed(commentCount, createTime, description,
                duration, feedId, imageUrl, isPrivacy, largeImageUrl,
                isLiked, likeCount, nickName, photoUrl, readCount, 
                smallImageUrl, soundUrl, userId, withFriends, encryptParam);
            list.add(feed);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (local != null) {
          local.close();
        }
      }
      return list;
    }
  }

  void deleteFeed(long id) {
    synchronized (lock) {
      // The long id is appended to the where clause unquoted; for example, id 42 gives feed_id=42.
      String selector = "feed_id=" + id;
      database.delete(selector, null);
    }
  }

  void saveFeeds(List<Feed> feeds) {
    synchronized (lock) {
      // Old rows are deleted before the empty check, so a null or empty list leaves the table
      // empty and the table only ever holds the latest save.
      database.delete(null, null);
      if ((feeds == null) || (feeds.size() == 0)) {
        return;
      }
      // One ContentValues per feed, in list order, all inserted with a single bulkInsert call.
      ContentValues[] values = new ContentValues[feeds.size()];
      for (int i = 0; i < feeds.size(); i++) {
        Feed feed = feeds.get(i);
        values[i] = new ContentValues();
        values[i].put("feed_id", Long.valueOf(feed.feedId));
        values[i].put("user_id", Long.valueOf(feed.userId));
        values[i].put("desc", feed.description);
        values[i].put("with_friends", feed.withFriends);
        // isPrivacy and isLiked are written as 1 or 0, which matches the nonzero test in
        // loadFeeds.
        values[i].put("is_privacy", Integer.valueOf(feed.isPrivacy ? 1 : 0));
        values[i].put("create_time", Long.valueOf(feed.createTime));
        values[i].put("nick_name", feed.nickName);
        values[i].put("photo_url", feed.photoUrl);
        values[i].put("sound_url", feed.soundUrl);
        values[i].put("comment_count", Integer.valueOf(feed.commentCount));
        values[i].put("read_count", Integer.valueOf(feed.readCount));
        values[i].put("like_count", Integer.valueOf(feed.likeCount));
        values[i].put("small_image_url", feed.smallImageUrl);
        values[i].put("image_url", feed.imageUrl);
        values[i].put("large_image_url", feed.largeImageUrl);
        values[i].put("duration", Long.valueOf(feed.duration));
        values[i].put("like", Integer.valueOf(feed.isLiked ? 1 : 0));
        values[i].put("encrypt_param", feed.encryptParam);
      }
      database.bulkInsert(values);
    }
  }

  final void clearFeeds() {
    synchronized (lock) {
      // Deletes all rows under the lock, as the first step of saveFeeds does, but inserts nothing.
      database.delete(null, null);
    }
  }
}
