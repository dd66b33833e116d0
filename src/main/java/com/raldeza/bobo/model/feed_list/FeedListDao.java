/*
 * Stores the feed list in a local "feed_list" table and reads it back as Feed objects. saveFeeds
 * replaces the whole table with the given list, loadFeeds reads every row in "id asc" order,
 * deleteFeed removes rows by feed_id, and clearAll empties the table. All four methods take the
 * same private lock, so through one instance a load never interleaves with a replace or a delete.
 * Feeds of the LIKE type also carry a follow_users string that is turned into user profiles on
 * load; other types skip that column.
 */
package com.raldeza.bobo.model.feed_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.plugin.cache.LocalDbTable;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.feed.FeedUserProfile;

import java.util.ArrayList;
import java.util.List;

class FeedListDao {
	private LocalDbTable dbHelper;
	/**
	 * Guards every table access in this class; the lock belongs to this instance, so two
	 * FeedListDao objects on the same table do not exclude each other.
	 */
	private Object lock = new Object();

	FeedListDao(Context context) {
		dbHelper = new LocalDbTable(context, "feed_list");
	}

	/**
	 * Never returns null: on a missing cursor or any exception it returns what was built so far,
	 * which is empty if the query failed and holds the rows read before a failing row if parsing
	 * stopped partway.
	 */
	final List<Feed> loadFeeds() {
		List<Feed> ret = new ArrayList<Feed>();
		Cursor cursor = null;
		synchronized (lock) {
			try {
				cursor = dbHelper.query(null, null, "id asc");
				if (cursor != null) {
					LogUtil.printWarning("dbfeed", "cursor = " + cursor.getClass());
					// Column indexes are looked up once before the loop, not per row; the names
					// must match the keys written in saveFeeds.
					int feedId = cursor.getColumnIndex("feed_id");
					int userId = cursor.getColumnIndex("user_id");
					int description = cursor.getColumnIndex("desc");
					int withFriends = cursor.getColumnIndex("with_friends");
					int isPrivacy = cursor.getColumnIndex("is_privacy");
					int createTime = cursor.getColumnIndex("create_time");
					int nickName = cursor.getColumnIndex("nick_name");
					int photoUrl = cursor.getColumnIndex("photo_url");
					int soundUrl = cursor.getColumnIndex("sound_url");
					int commentCount = cursor.getColumnIndex("comment_count");
					int readCount = cursor.getColumnIndex("read_count");
					int likeCount = cursor.getColumnIndex("like_count");
					int smallImageUrl = cursor.getColumnIndex("small_image_url");
					int imageUrl = cursor.getColumnIndex("image_url");
					int largeImageUrl = cursor.getColumnIndex("large_image_url");
					int duration = cursor.getColumnIndex("duration");
					int like = cursor.getColumnIndex("like");
					int type = cursor.getColumnIndex("feed_type");
					int followers = cursor.getColumnIndex("follow_users");
					int encryptParam = cursor.getColumnIndex("encrypt_param");
					while (cursor.moveToNext()) {
						long feedIdValue = cursor.getLong(feedId);
						long userIdValue = cursor.getLong(userId);
						String descriptionValue = cursor.getString(description);
						String withFriendsValue = cursor.getString(withFriends);
						// Any nonzero stored value reads as true, so the 1 or 0 written by
						// saveFeeds round-trips to the same boolean.
						boolean isPrivacyValue = cursor.getInt(isPrivacy) == 0 ? false : true;
						long createTimeValue = cursor.getLong(createTime);
						String nickNameValue = cursor.getString(nickName);
						String photoUrlValue = cursor.getString(photoUrl);
						String soundUrlValue = cursor.getString(soundUrl);
						int commentCountValue = cursor.getInt(commentCount);
						int readCountValue = cursor.getInt(readCount);
						int likeCountValue = cursor.getInt(likeCount);
						String smallImageUrlValue = cursor.getString(smallImageUrl);
						String imageUrlValue = cursor.getString(imageUrl);
						String largeImageUrlValue = cursor.getString(largeImageUrl);
						long durationValue = cursor.getLong(duration);
						boolean likeValue = cursor.getInt(like) == 0 ? false : true;
						int feedTypeValue = cursor.getInt(type);
						String encryptParamValue = cursor.getString(encryptParam);
						Feed feed = null;
						String followersValue = cursor.getString(followers);
						// Only LIKE feeds get the follower profiles parsed from follow_users,
						// through the longer constructor; every other type uses the constructor
						// without them.
						if(feedTypeValue == Feed.FEED_TYPE.LIKE.VALUE) {
							FeedUserProfile[] followersProfile = Feed.getFollowLikeUserList(followersValue);
							feed = new Feed(commentCountValue, createTimeValue,
									descriptionValue, durationValue, feedIdValue, imageUrlValue, isPrivacyValue,
									largeImageUrlValue, likeValue, likeCountValue, nickNameValue, photoUrlValue,
									readCountValue, smallImageUrlValue, soundUrlValue, userIdValue, withFriendsValue, feedTypeValue, followersProfile, encryptParamValue);
						} else {
							feed = new Feed(commentCountValue, createTimeValue,
									descriptionValue, durationValue, feedIdValue, imageUrlValue, isPrivacyValue,
									largeImageUrlValue, likeValue, likeCountValue, nickNameValue, photoUrlValue,
									readCountValue, smallImageUrlValue, soundUrlValue, userIdValue, withFriendsValue, encryptParamValue);
						}
						if (feed != null) {
							ret.add(feed);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.printDebugTag("FeedList", "[[Got feed list from databse]] error");
				LogUtil.printWarning("dbfeed", "parser exception " + LogUtil.formatStackTrace(e.getStackTrace()));
				e.printStackTrace();
			} finally {
				// Closing in finally releases the cursor on both the normal path and the exception
				// path.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return ret;
	}

	void deleteFeed(long feedId) {
		synchronized (lock) {
			// The selection is built by concatenating the numeric id, so feed id 42 gives
			// "feed_id=42" with no selection arguments.
			String selection = "feed_id=" + feedId;
			dbHelper.delete(selection, null);
		}
	}

	void saveFeeds(List<Feed> feeds) {
		synchronized (lock) {
			// Every existing row is deleted before the null or empty check, so saving a null or
			// empty list leaves the table empty.
			int deleteFeeds = dbHelper.delete(null, null);
			LogUtil.printDebugTag("FeedList", "[[delete all feed from databse]]delete " + deleteFeeds + " rows");
			if (feeds == null || feeds.size() == 0) {
				return;
			}
			// One ContentValues per feed, in list order, inserted together by bulkInsert below.
			ContentValues[] valuesArray = new ContentValues[feeds.size()];
			for (int i = 0; i < feeds.size(); i++) {
				Feed feed = feeds.get(i);
				valuesArray[i] = new ContentValues();
				valuesArray[i].put("feed_id", feed.feedId);
				valuesArray[i].put("user_id", feed.userId);
				valuesArray[i].put("desc", feed.description);
				valuesArray[i].put("with_friends", feed.withFriends);
				// Booleans are stored as 1 or 0, which loadFeeds reads back as nonzero means true.
				valuesArray[i].put("is_privacy", feed.isPrivacy ? 1 : 0);
				valuesArray[i].put("create_time", feed.getCreateTime());
				valuesArray[i].put("nick_name", feed.nickName);
				valuesArray[i].put("photo_url", feed.photoUrl);
				valuesArray[i].put("sound_url", feed.soundUrl);
				valuesArray[i].put("comment_count", feed.commentCount);
				valuesArray[i].put("read_count", feed.readCount);
				valuesArray[i].put("like_count", feed.likeCount);
				valuesArray[i].put("small_image_url", feed.smallImageUrl);
				valuesArray[i].put("image_url", feed.imageUrl);
				valuesArray[i].put("large_image_url", feed.largeImageUrl);
				valuesArray[i].put("duration", feed.duration);
				valuesArray[i].put("like", feed.isLiked ? 1 : 0);
				valuesArray[i].put("feed_type", feed.feedType);
				valuesArray[i].put("encrypt_param", feed.encryptParam);
				// follow_users is written for every feed, though loadFeeds only reads it back for
				// LIKE feeds.
				valuesArray[i].put("follow_users", feed.getFollowLikeUserJsonString());
			}
			dbHelper.bulkInsert(valuesArray);
		}
	}

	final void clearAll() {
		synchronized (lock) {
			dbHelper.delete(null, null);
		}
	}
}
