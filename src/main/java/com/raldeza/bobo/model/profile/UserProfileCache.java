/*
 * Caches other users' profiles in the local table other_user_info, one row per userId. saveProfile
 * updates the row when the id is already present and otherwise inserts a new one, first wiping the
 * whole table once it holds more than 500 rows. findProfile and saveProfile run their queries
 * under one lock; count and clear do not take it. follow and unfollow rewrite viewerRelation to 1
 * or 0, but only for profiles already cached.
 */
package com.raldeza.bobo.model.profile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.plugin.cache.LocalDbTable;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.api.SnsBindingType;
import com.raldeza.bobo.api.UserProfile;

class UserProfileCache {
	private LocalDbTable database;
	private Context context;
	private Object lock = new Object();

	UserProfileCache(Context context) {
		this.context = context;
		this.database = new LocalDbTable(context, "other_user_info");
	}

	/**
	 * Maps fields to column names. The SNS columns are written only for a bound account, with its
	 * status set to 1, so updating an unbound profile leaves those columns as they were stored.
	 */
	private ContentValues toContentValues(UserProfile profile) {
		ContentValues values = new ContentValues();
		values.put("userId", profile.userId);
		values.put("gender", profile.gender);
		values.put("largePhotoUrl", profile.largeUrl);
		values.put("description", profile.desc);
		values.put("photoUrl", profile.photoUrl);
		values.put("nickname", profile.nickName);
		values.put("viewerRelation", profile.viewerRelation);
		values.put("voiceCount", profile.voiceCount);
		values.put("followers", profile.followers);
		values.put("followings", profile.followings);
		if (profile != null && profile.snsBindingType != null) {
			if (profile.snsBindingType.renren) {
				values.put("renren_name", profile.snsBindingType.rrNickname);
				values.put("renren_statue", 1);
			}
			if (profile.snsBindingType.weibo) {
				values.put("weibo_name", profile.snsBindingType.wbNickname);
				values.put("weibo_statue", 1);
			}
		}
		return values;
	}

	public UserProfile findProfile(long id) {
		Cursor cursor = null;
		UserProfile profile = null;

		String arg[] = {String.valueOf(id)};
		try{
		synchronized (lock) {

			// Passing the id as a selection argument keeps it out of the SQL text.
			cursor = this.database.query("userId =?",arg,null);
				if (cursor != null) {
					int userId = cursor.getColumnIndex("userId");
					int gender = cursor.getColumnIndex("gender");
					int avatarUrl = cursor.getColumnIndex("largePhotoUrl");
					int desc = cursor.getColumnIndex("description");
					int photoUrl = cursor.getColumnIndex("photoUrl");
					int relation = cursor.getColumnIndex("viewerRelation");
					int nickname = cursor.getColumnIndex("nickname");
					int voice = cursor.getColumnIndex("voiceCount");
					int follower = cursor.getColumnIndex("followers");
					int following = cursor.getColumnIndex("followings");
					int rr_statue = cursor.getColumnIndex("renren_statue");
					int wb_statue = cursor.getColumnIndex("weibo_statue");
					int rr_name = cursor.getColumnIndex("renren_name");
					int wb_name = cursor.getColumnIndex("weibo_name");
					// If several rows match, the last one wins; if none match, the method returns
					// null.
					while (cursor.moveToNext()) {
						long user_id = cursor.getLong(userId);
						int g = cursor.getInt(gender);
						String alUrl = cursor.getString(avatarUrl);
						String des = cursor.getString(desc);
						String ptUrl = cursor.getString(photoUrl);
						int rela = cursor.getInt(relation);
						String nick = cursor.getString(nickname);
						int voiceCount = cursor.getInt(voice);
						int fwer = cursor.getInt(follower);
						int fwing = cursor.getInt(following);
						int rryy = cursor.getInt(rr_statue);
						int wbyy = cursor.getInt(wb_statue);
						String rrn = cursor.getString(rr_name);
						String wbn = cursor.getString(wb_name);
						// The binding is rebuilt from the two stored nicknames.
						SnsBindingType bindType = new SnsBindingType(rrn, wbn);
						profile = new UserProfile(user_id, nick, ptUrl, rela,
								g, bindType, voiceCount, fwer, fwing, des,
								alUrl);
					}
				}

		}
		}catch (Exception e) {
			// Errors are only printed; the caller gets null or whatever profile was built before
			// the failure.
			e.printStackTrace();
		}finally{
			// The cursor is closed on both the normal and the failing path.
			if (cursor!=null) {
				cursor.close();
			}
		}
		return profile;
	}

	public void clear() {
		this.database.delete(null,null);
	}

	public boolean saveProfile(UserProfile profile) {
		Cursor cursor = null;
		boolean tag = true;
		ContentValues values = toContentValues(profile);
		String arg2[] = {String.valueOf(profile.userId)};
		try{
		synchronized (lock) {
			cursor = this.database.query("userId =?",arg2,null);
				// An existing row means the id is already cached, so its columns are overwritten
				// in place.
				if (cursor != null && cursor.moveToNext()) {
					values.put("gender", profile.gender);
					this.database.update(values,"userId =?",arg2);
				} else {
					// keep the cache small: wipe it before it grows past 500 rows
					if (count() > 500) {
						// Example: with 501 rows cached, the table is emptied and the new profile
						// becomes its only row; at 500 rows the table simply grows to 501.
						this.clear();
					}
					this.database.insert(values);
				}
		}
		}catch (Exception e) {
			// false is returned only when the query, update or insert throws.
			tag = false;
			e.printStackTrace();
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return tag;
	}
	public int count(){
		int count = 0;
		// Counts every row; count(0) is also the name used to look up the result column.
		Cursor cursor = this.database.query(new String[]{"count(0)"},null,null,null);
		try{


			if (cursor!=null) {
				cursor.moveToFirst();
				count = cursor.getInt(cursor.getColumnIndex("count(0)"));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		// Stays 0 when the query fails or returns no cursor.
		return count;
	}

	public void follow(long userId) {
		LogUtil.printInfoTag("fo", "======="+userId);
		// Unknown ids are left uncached; only the relation of a stored profile changes.
		UserProfile profile = findProfile(userId);
		if (profile == null) {
			LogUtil.printInfoTag("fo", "===1===="+userId);
		} else {
			LogUtil.printInfoTag("fo", "===2===="+userId);
			profile.viewerRelation = 1;
			saveProfile(profile);
		}
	}

	public void unfollow(long userId) {
		UserProfile profile = findProfile(userId);
		if (profile != null) {
			// 0 marks that the viewer no longer follows; the change is written back through
			// saveProfile's update path.
			profile.viewerRelation = 0;
			saveProfile(profile);
		}
	}

}
