/*
 * Wraps the app's default SharedPreferences in a process-wide singleton with a getter and usually
 * a setter for each stored value, most keys taken from string resources and a few literal. A
 * caller must first obtain the instance through getInstance(Context) or call init, which sets the
 * application context, the preferences and one shared Editor; until then the accessors that touch
 * those fields find them null. Most setters put into that shared editor and commit at once.
 * Voice-count changes are posted to the main thread as IncrementVoiceTask and DecrementVoiceTask,
 * which reach into the package-private context and editor.
 */
package com.raldeza.bobo.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.SnsBindingType;
import com.raldeza.bobo.utils.ErrorMessages;
import com.raldeza.bobo.utils.ToastHelper;

import java.util.HashSet;
import java.util.Set;

public class SettingManager {
	/**
	 * Application context set by init; it resolves resource keys here and in the voice-count
	 * tasks, and stays null until init gets a non-null context.
	 */
	Context context;
	private SharedPreferences preferences;
	/**
	 * One editor reused by most setters; because it is shared, a commit by any setter also writes
	 * puts that other callers left pending.
	 */
	SharedPreferences.Editor editor;
	private static SettingManager instance;
	private Set<String> pendingKeys = new HashSet<String>();
	/**
	 * Bound to the main looper, so the voice-count tasks posted here run one at a time in posting
	 * order; two increments posted from a count of 3 end at 5, not 4.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private SettingManager() {
	}

	/**
	 * Creates the instance without calling init, so context, preferences and editor stay null
	 * until init supplies a context.
	 */
	public static synchronized SettingManager getInstance() {
		if (instance == null) {
			instance = new SettingManager();
		}

		return instance;
	}

	/**
	 * init runs only when this call creates the instance; if the no-argument overload created it
	 * earlier, the instance comes back uninitialized and the context argument is ignored.
	 */
	public static synchronized SettingManager getInstance(Context context) {
		if (instance == null) {
			instance = new SettingManager();
			instance.init(context);
		}
		return instance;
	}

	/**
	 * Chains commit on the editor that putBoolean returns, which is the same shared editor.
	 */
	public void setRecording(boolean recording) {
		editor.putBoolean(context.getString(R.string.pref_is_recording),
				recording).commit();
	}

	/**
	 * Unset gives false; updateSnsBinding sets it to match the Renren bound state.
	 */
	public boolean isRenrenShareWhenPublishing() {
		return preferences.getBoolean(
				context.getString(R.string.pref_renren_share_when_publishing),
				false);

	}

	public void setWeiboTokenExpired(boolean b) {

		editor.putBoolean(context.getString(R.string.pref_weibo_token_expired),
				b).commit();
	}

	/**
	 * Unset gives false, as it does after clearLoginData removes the key.
	 */
	public boolean isConnectWeibo() {
		return preferences.getBoolean(
				context.getString(R.string.pref_connect_weibo), false);
	}

	public void setHasNewVersion(boolean newVersion) {
		editor.putBoolean(context.getString(R.string.pref_has_new_version),
				newVersion).commit();
	}

	/**
	 * Unset gives false; updateSnsBinding sets it to match the Weibo bound state.
	 */
	public boolean isWidgetShareWeibo() {
		return preferences.getBoolean(
				context.getString(R.string.pref_widget_share_weibo), false);
	}

	/**
	 * An empty string when unset or after clearLoginData.
	 */
	public String getWeiboToken() {
		return preferences.getString(
				context.getString(R.string.pref_weibo_token), "");
	}

	/**
	 * Uses the literal key "is_show_find_friends_guide", which isShowFindFriendsGuide reads,
	 * instead of a resource string.
	 */
	public void setShowFindFriendsGuide(boolean b) {
		editor.putBoolean("is_show_find_friends_guide", b);
		editor.commit();
	}

	public String getWeiboUsername() {
		return preferences.getString(
				context.getString(R.string.pref_weibo_username), "");
	}

	/**
	 * An empty string when no ticket is stored, as after clearLoginData.
	 */
	public String getTicket() {
		return preferences.getString(context.getString(R.string.ticket), "");
	}

	/**
	 * An empty string when no token is stored, as after clearLoginData.
	 */
	public String getToken() {
		return preferences.getString(context.getString(R.string.token), "");
	}

	/**
	 * Returns 0 when no user id is stored, for example after clearLoginData.
	 */
	public long getUserId() {
		return preferences.getLong(context.getString(R.string.pref_user_id), 0);
	}

	/**
	 * Removes the session, the user name and status, and both social-network bindings in one
	 * commit. Gender, photo id and url, voice count, follower counts, Renren account, push
	 * settings and version data stay. Afterwards getUserId returns 0, getToken an empty string and
	 * isConnectRenren false.
	 */
	public void clearLoginData() {
		editor.remove(context.getString(R.string.pref_user_id));
		editor.remove(context.getString(R.string.pref_user_status));
		editor.remove(context.getString(R.string.pref_user_name));
		editor.remove(context.getString(R.string.token));
		editor.remove(context.getString(R.string.ticket));
		editor.remove(context.getString(R.string.pref_large_head_url));
		editor.remove(context.getString(R.string.pref_renren_expire_in));
		editor.remove(context.getString(R.string.pref_connect_renren));
		editor.remove(context.getString(R.string.pref_renren_token));
		editor.remove(context.getString(R.string.pref_renren_username));
		editor.remove(context.getString(R.string.pref_connect_weibo));
		editor.remove(context.getString(R.string.pref_weibo_token));
		editor.remove(context.getString(R.string.pref_weibo_token_secret));
		editor.remove(context.getString(R.string.pref_weibo_username));
		editor.commit();
	}

	/**
	 * Unset gives 0; clearLoginData removes this key.
	 */
	public int getUserStatus() {
		return preferences.getInt(
				context.getString(R.string.pref_user_status), 0);
	}

	/**
	 * Unset gives 1.
	 */
	public int getUserGender() {
		return preferences.getInt(
				context.getString(R.string.pref_user_gender), 1);
	}

	/**
	 * Unset gives true.
	 */
	public boolean isUserNameDup() {
		return preferences.getBoolean(
				context.getString(R.string.pref_user_name_dup), true);
	}

	public String getUserName() {
		return preferences.getString(
				context.getString(R.string.pref_user_name), "");
	}

	/**
	 * The stored long is boxed, so the result is never null; unset gives 0.
	 */
	public Long getUserPhotoId() {
		return preferences.getLong(
				context.getString(R.string.pref_user_photoId), 0);
	}

	public String getUserDescription() {
		return preferences.getString(
				context.getString(R.string.pref_user_description), "");
	}

	public String getUserPhotoUrl() {
		return preferences.getString(
				context.getString(R.string.pref_user_photo_url), "");
	}

	/**
	 * Unset gives 4.
	 */
	public int getUserViewNameRelation() {
		return preferences.getInt(
				context.getString(R.string.pref_user_view_name_relation),
				4);
	}

	/**
	 * Reads both usernames with a null default, unlike the username getters' empty string, so
	 * absent names reach SnsBindingType as null.
	 */
	public SnsBindingType getSnsBindingType() {
		return new SnsBindingType(preferences.getString(
				context.getString(R.string.pref_renren_username), null),
				preferences.getString(
						context.getString(R.string.pref_weibo_username), null));
	}

	/**
	 * Unset gives 0; both voice-count tasks start from the value read here when they run.
	 */
	public int getUserVoiceCount() {
		return preferences.getInt(
				context.getString(R.string.pref_user_voice_count), 0);
	}

	/**
	 * Posts instead of writing, so the change lands later on the main thread; a getUserVoiceCount
	 * right after this call can still return the old value.
	 */
	public void incrementVoiceCount() {
		mainHandler.post(new IncrementVoiceTask(this));
	}

	/**
	 * Posted like incrementVoiceCount; the task skips the write when the result would fall below
	 * 1, so a count of 1 stays 1.
	 */
	public void decrementVoiceCount() {
		mainHandler.post(new DecrementVoiceTask(this));
	}

	public int getUserFollowers() {
		return preferences.getInt(
				context.getString(R.string.pref_user_followers), 0);
	}

	public int getUserFollowings() {
		return preferences.getInt(
				context.getString(R.string.pref_user_followings), 0);
	}

	/**
	 * Unset gives null, unlike most string getters here; setUserPhotoUrl clears this key.
	 */
	public String getLargeHeadUrl() {
		return preferences.getString(
				context.getString(R.string.pref_large_head_url), null);
	}

	/**
	 * Unset gives Integer.MAX_VALUE, not 0.
	 */
	public int getSettings() {
		return preferences.getInt(
				context.getString(R.string.pref_settings), Integer.MAX_VALUE);
	}

	/**
	 * Unset gives the literal "md5" rather than an empty string.
	 */
	public String getOwnFollowingsMd5() {
		return preferences.getString(context.getString(R.string.own_folowings_md5), "md5");
	}

	public void setUserStatus(int statusValue) {
		Log.d("SettingManager", "@setUserStatus " + statusValue);
		editor.putInt(context.getString(R.string.pref_user_status), statusValue);
		editor.commit();
	}

	public void setUserId(long userId) {
		editor.putLong(context.getString(R.string.pref_user_id), userId);
		editor.commit();
	}

	/**
	 * Does nothing for null. A bound network is marked connected and its nickname stored as given,
	 * even if empty; an unbound one is marked disconnected and token-expired. Unlike
	 * updateSnsBinding, the share flags are left alone and a bound network's expired flag is not
	 * reset. Each setter commits on its own, so four commits run.
	 */
	public void applySnsBinding(SnsBindingType snstype) {
		if (snstype != null) {
			if (snstype.renren) {
				setRenrenConnect(true);
				setRenrenUsername(snstype.rrNickname);
			} else {
				setRenrenConnect(false);
				setRenrenTokenExpired(true);
			}
			if (snstype.weibo) {
				setWeiboConnect(true);
				setWeiboUsername(snstype.wbNickname);
			} else {
				setWeiboConnect(false);
				setWeiboTokenExpired(true);
			}
		}
	}

	public void setUserPhotoId(Long headPhotoId) {
		editor.putLong(context.getString(R.string.pref_user_photoId),
				headPhotoId);
		editor.commit();

	}

	public void setRenrenToken(String token) {
		editor.putString(context.getString(R.string.pref_renren_token), token);
		editor.commit();
	}

	public void setPushNotifySound(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_notify_sound), value);
		editor.commit();
	}

	/**
	 * Reads no preferences: quiet runs from 22:00 through 7:00. 21:59 gives false, 22:00 and 6:59
	 * give true, 7:00 gives true through the minute-0 case, and 7:01 gives false.
	 */
	public boolean isInQuietHours(int hour, int minute) {
		return hour >= 22 || hour < 7 || (hour == 7 && minute == 0);
	}

	/**
	 * Unset gives 0.
	 */
	public long getNotifyLastTime() {
		return preferences.getLong(
				context.getString(R.string.pref_notify_last_time), 0);
	}

	public boolean isNotifyHasMore() {
		return preferences.getBoolean(
				context.getString(R.string.pref_notify_hasmore), false);
	}

	/**
	 * Unset gives false.
	 */
	public boolean isRecording() {
		return preferences.getBoolean(
				context.getString(R.string.pref_is_recording), false);
	}

	/**
	 * Unset gives true, so a network never bound counts as expired.
	 */
	public boolean isRenrenTokenExpired() {
		return preferences.getBoolean(
				context.getString(R.string.pref_renren_token_expired), true);
	}

	/**
	 * Unset gives true, like the Renren flag.
	 */
	public boolean isWeiboTokenExpired() {
		return preferences.getBoolean(
				context.getString(R.string.pref_weibo_token_expired), true);
	}

	public boolean hasNewVersion() {
		return preferences.getBoolean(
				context.getString(R.string.pref_has_new_version), false);
	}

	/**
	 * Unset gives an empty string.
	 */
	public String getNewVersionCode() {
		return preferences.getString(
				context.getString(R.string.pref_new_version_code), "");
	}

	/**
	 * Unset gives -1.
	 */
	public int getPreVersionCode() {
		return preferences.getInt(
				context.getString(R.string.pref_pre_version_code), -1);
	}

	public String getNewVersionUrl() {
		return preferences.getString(
				context.getString(R.string.pref_new_version_url), "");
	}

	public int getUpgradeType() {
		return preferences.getInt(
				context.getString(R.string.pref_upgrade_type), 0);
	}

	public String getUpdateBrowserUri() {
		return preferences.getString(
				context.getString(R.string.pref_update_browser_uri), "");
	}

	/**
	 * Falls back to the bundled default release-log resource text when nothing is stored.
	 */
	public String getReleaseLog() {
		return preferences.getString(
				context.getString(R.string.pref_release_log),
				context.getResources().getString(
						R.string.message_release_log_default));
	}

	public long getUpdateNotifyLastTime() {
		return preferences.getLong(context.getString(R.string.pref_update_notify_last_time), 0);

	}

	public String getUserLocalUrl() {
		return preferences.getString(context.getString(R.string.pref_user_local_url), "");
	}

	public String getMacAddress() {
		return preferences.getString(
				context.getString(R.string.pref_mac_address), "");
	}

	/**
	 * Unset gives -1, which keeps it apart from a stored count of 0.
	 */
	public int getGuideDisplayTimes() {
		return preferences.getInt(
				context.getString(R.string.pref_guide_display_times), -1);
	}

	public void clearPendingKeys() {
		pendingKeys.clear();
	}

	/**
	 * Unset gives true, so the guide counts as shown until setShowFindFriendsGuide(false) is
	 * called.
	 */
	public boolean isShowFindFriendsGuide() {
		return preferences.getBoolean("is_show_find_friends_guide", true);
	}

	/**
	 * Unset gives 0; setRenrenRemainCount never stores a negative value.
	 */
	public int getRenrenRemainCount() {
		return preferences
				.getInt(context.getResources().getString(R.string.pref_renren_remain_count), 0);
	}

	/**
	 * Unset gives 0; setWeiboRemainCount never stores a negative value.
	 */
	public int getWeiboRemainCount() {
		return preferences
				.getInt(context.getResources().getString(R.string.pref_weibo_remain_count), 0);
	}

	public int getWeiboRequestCursor() {
		return preferences
				.getInt(context.getResources().getString(R.string.pref_weibo_request_cursor), 0);
	}

	/**
	 * Unset gives null.
	 */
	public String getCoverDir() {
		return preferences.getString(
				context.getResources().getString(R.string.pref_cover_dir),
				null);
	}

	public void placeholder() {
	}

	public void setUserGender(int gender) {
		editor.putInt(context.getString(R.string.pref_user_gender), gender);
		editor.commit();
	}

	public void setNotifyLastTime(long lastTime) {
		editor.putLong(context.getString(R.string.pref_notify_last_time),
				lastTime);
		editor.commit();
	}

	/**
	 * A null context keeps the one already held, so init(null) after a real init reopens the same
	 * preferences. Each call replaces the shared editor, so puts left uncommitted in the old one
	 * are never written.
	 */
	public void init(Context context) {
		if (context != null) {
			this.context = context.getApplicationContext();
		}
		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		editor = preferences.edit();
	}

	/**
	 * Does nothing for null. For each network the connected flag, the inverse expired flag and its
	 * share flag (share-when-publishing for Renren, widget share for Weibo) follow the bound
	 * state. The nickname is written only when the network is bound and the nickname is non-empty.
	 * For example, Renren bound with nickname "" gives connected true, expired false, share true
	 * and keeps the old username. Up to eight separate commits run.
	 */
	public void updateSnsBinding(SnsBindingType snstype) {
		if (null != snstype) {

			boolean renren = snstype.renren;
			setRenrenConnect(renren);
			setRenrenTokenExpired(!renren);
			setRenrenShareWhenPublishing(renren);
			if (renren) {
				if (!TextUtils.isEmpty(snstype.rrNickname)) {
					setRenrenUsername(snstype.rrNickname);
				}
			}

			boolean weibo = snstype.weibo;
			setWeiboConnect(weibo);
			setWeiboTokenExpired(!weibo);
			setWidgetShareWeibo(weibo);
			if (weibo) {

				if (!TextUtils.isEmpty(snstype.wbNickname)) {
					setWeiboUsername(snstype.wbNickname);
				}
			}
		}

	}

	public void setRenrenUsername(String renrenUsername) {
		editor.putString(context.getString(R.string.pref_renren_username),
				renrenUsername);
		editor.commit();
	}

	public void setPushNotifyVibration(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_notify_vibration), value);
		editor.commit();
	}

	public void setUserViewNameRelation(int i) {
		editor.putInt(
				context.getString(R.string.pref_user_view_name_relation), i);
		editor.commit();
	}

	public void setUpdateNotifyLastTime(long currTime) {
		editor.putLong(
				context.getString(R.string.pref_update_notify_last_time),
				currTime).commit();
	}

	public void setRenrenAccount(String account) {
		editor.putString(context.getString(R.string.pref_renren_account),
				account);
		editor.commit();
	}

	public void setFirstClickLikeButton(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_isfirst_click_like_button),
				value);
		editor.commit();
	}

	/**
	 * Unset gives true.
	 */
	public boolean isPushNotifySound() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_notify_sound), true);
	}

	/**
	 * Writes directly instead of through the main-thread queue; a task posted earlier still
	 * applies its change to whatever value it reads when it runs.
	 */
	public void setUserVoiceCount(int i) {
		editor.putInt(context.getString(R.string.pref_user_voice_count), i);
		editor.commit();
	}

	public void setWeiboToken(String weiboToken) {
		editor.putString(context.getString(R.string.pref_weibo_token),
				weiboToken);
		editor.commit();
	}

	public void setPushNotifyQuietTime(boolean pushNotifyQuietTime) {
		editor.putBoolean(
				context.getString(R.string.pref_push_notify_quiet_time),
				pushNotifyQuietTime);
		editor.commit();
	}

	/**
	 * Unset gives true.
	 */
	public boolean isPushNotifyVibration() {
		return preferences
				.getBoolean(
						context.getString(R.string.pref_push_notify_vibration),
						true);
	}

	public void setUserFollowers(int i) {
		editor.putInt(context.getString(R.string.pref_user_followers), i);
		editor.commit();
	}

	public void setWeiboTokenSecret(String weiboToken) {
		editor.putString(context.getString(R.string.pref_weibo_token_secret),
				weiboToken);
		editor.commit();
	}

	public void setPushNotifyNewFollowers(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_notify_new_fellowers),
				value);
		editor.commit();
	}

	public boolean isFirstClickLikeButton() {
		return preferences.getBoolean(
				context.getString(R.string.pref_isfirst_click_like_button),
				true);
	}

	public void setUserFollowings(int i) {
		editor.putInt(context.getString(R.string.pref_user_followings), i);
		editor.commit();
	}

	public void setWeiboUsername(String weiboUsername) {
		editor.putString(context.getString(R.string.pref_weibo_username),
				weiboUsername);
		editor.commit();
	}

	public void setPushNotifyNewEntrants(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_notify_new_entrants),
				value);
		editor.commit();
	}

	/**
	 * Unset gives false.
	 */
	public boolean isPushNotifyQuietTime() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_notify_quiet_time), false);
	}

	public void setSettings(int i) {
		editor.putInt(context.getString(R.string.pref_settings), i);
		editor.commit();
	}

	public void setTicket(String ticket) {
		editor.putString(context.getString(R.string.ticket), ticket);
		editor.commit();
	}

	public void setPushLikeNotifyOff(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_like_notify_off), value);
		editor.commit();
	}

	/**
	 * Unset gives true.
	 */
	public boolean isPushNotifyNewFollowers() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_notify_new_fellowers),
				true);
	}

	public void setPreVersionCode(int code) {
		editor.putInt(context.getString(R.string.pref_pre_version_code), code)
				.commit();
	}

	public void setToken(String token) {
		editor.putString(context.getString(R.string.token), token);
		editor.commit();
	}

	public void setRawFlag(boolean isFirst){
	    editor.putBoolean(context.getString(R.string.pref_account_has_raw), isFirst);
	    editor.commit();
	}

	/**
	 * Unset gives true.
	 */
	public boolean isPushNotifyNewEntrants() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_notify_new_entrants), true);
	}

	public void setUpgradeType(int i) {
		editor.putInt(context.getString(R.string.pref_upgrade_type), i)
				.commit();
	}

	public void setUserName(String userName) {
		editor.putString(context.getString(R.string.pref_user_name), userName);
		editor.commit();
	}

	public void setPushLikeNotifyEveryone(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_like_notify_everyone),
				value);
		editor.commit();
	}

	/**
	 * Unset gives false.
	 */
	public boolean isPushLikeNotifyOff() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_like_notify_off), false);
	}

	public void setGuideDisplayTimes(int times) {
		editor.putInt(context.getString(R.string.pref_guide_display_times),
				times).commit();
	}

	public void setUserDescription(String data) {
		editor.putString(context.getString(R.string.pref_user_description),
				data);
		editor.commit();
	}

	public void setPushCommentNotifyOff(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_comment_notify_off), value);
		editor.commit();
	}

	/**
	 * Unset gives false; setRawFlag writes the same key.
	 */
	public boolean getRawFlag() {
		return preferences.getBoolean(
				context.getString(R.string.pref_account_has_raw), false);
	}

	/**
	 * A negative count is stored as 0, so -3 becomes 0, while the log line still shows -3.
	 */
	public void setRenrenRemainCount(int count) {
		LogUtil.printInfo("setRenrenRemainCount:" + count);
		if (count < 0) {
			count = 0;
		}

		editor.putInt(context.getResources().getString(
						R.string.pref_renren_remain_count), count);
		editor.commit();
	}

	/**
	 * Also clears the large head url: putString with null removes that key, so getLargeHeadUrl
	 * then returns its null default. The two writes are separate commits.
	 */
	public void setUserPhotoUrl(String photoUrl) {
		editor.putString(context.getString(R.string.pref_user_photo_url),
				photoUrl);
		editor.commit();
		setLargeHeadUrl(null);
	}

	public void setPushCommentNotifyFollowings(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_comment_notify_followings),
				value);
		editor.commit();
	}

	/**
	 * Unset gives true.
	 */
	public boolean isPushLikeNotifyEveryone() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_like_notify_everyone),
				true);
	}

	/**
	 * Clamped like setRenrenRemainCount: a negative count is stored as 0.
	 */
	public void setWeiboRemainCount(int count) {
		LogUtil.printInfo("setWeiboRemainCount:" + count);
		if (count < 0) {
			count = 0;
		}

		editor.putInt(context.getResources().getString(
						R.string.pref_weibo_remain_count), count);
		editor.commit();
	}

	public void setLargeHeadUrl(String largeHeadUrl) {
		editor.putString(context.getString(R.string.pref_large_head_url),
				largeHeadUrl);
		editor.commit();
	}

	public void setPushCommentNotifyFromComment(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_comment_notify_from_comment),
				value);
		editor.commit();
	}

	/**
	 * Unset gives false.
	 */
	public boolean isPushCommentNotifyOff() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_comment_notify_off), false);
	}

	/**
	 * Unlike the remain counts, the cursor is stored without clamping.
	 */
	public void setWeiboRequestCursor(int cursor) {
		editor.putInt(context.getResources().getString(
						R.string.pref_weibo_request_cursor), cursor);
		editor.commit();
	}

	public void setOwnFollowingsMd5(String md5) {
		editor.putString(context.getString(R.string.own_folowings_md5), md5);
		editor.commit();
	}

	public void setPushCommentNotifyFromStranger(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_comment_notify_from_stranger),
				value);
		editor.commit();
	}

	/**
	 * Unset gives false.
	 */
	public boolean isPushCommentNotifyFollowings() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_comment_notify_followings),
				false);
	}

	/**
	 * Writes the literal key "login_type" through a fresh editor, so it commits only this value
	 * and not what the shared editor holds.
	 */
	public void setLoginType(int loginType) {
		preferences.edit().putInt("login_type", loginType).commit();
	}

	public void setNewVersionCode(String code) {
		editor.putString(context.getString(R.string.pref_new_version_code),
				code).commit();
	}

	public void setPushCommentNotifyEveryone(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_comment_notify_everyone),
				value);
		editor.commit();
	}

	/**
	 * Unset gives false.
	 */
	public boolean isPushCommentNotifyFromComment() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_comment_notify_from_comment),
				false);
	}

	public void setNewVersionUrl(String data) {
		editor.putString(context.getString(R.string.pref_new_version_url), data)
				.commit();
	}

	public void setPushAtNotifyOff(boolean value) {
		editor.putBoolean(context.getString(R.string.pref_push_at_notify_off),
				value);
		editor.commit();
	}

	/**
	 * Unset gives false.
	 */
	public boolean isPushCommentNotifyFromStranger() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_comment_notify_from_stranger),
				false);

	}

	public void setUpdateBrowserUri(String data) {
		editor.putString(
				context.getString(R.string.pref_update_browser_uri), data)
				.commit();
	}

	public void setPushAtNotifyFollowings(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_at_notify_followings),
				value);
		editor.commit();
	}

	/**
	 * Unset gives true.
	 */
	public boolean isPushCommentNotifyEveryone() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_comment_notify_everyone),
				true);
	}

	public void setReleaseLog(String data) {
		editor.putString(context.getString(R.string.pref_release_log), data)
				.commit();
	}

	public void setPushAtNotifyEveryone(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_push_at_notify_everyone), value);
		editor.commit();
	}

	/**
	 * Unset gives false.
	 */
	public boolean isPushAtNotifyOff() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_at_notify_off), false);
	}

	public void setUserLocalUrl(String data) {
		editor.putString(context.getString(R.string.pref_user_local_url), data)
				.commit();
	}

	/**
	 * Logs every change; when disconnecting it also logs LogUtil caller info under a second tag.
	 */
	public void setRenrenConnect(boolean isConnected) {
		LogUtil.printDebugTag("lx","renren connect status: " + isConnected);
		if(!isConnected)LogUtil.printDebugTag("cdw", LogUtil.getCallerInfo());

		editor.putBoolean(context.getString(R.string.pref_connect_renren), isConnected);
		editor.commit();
	}

    /**
     * Unset gives false.
     */
    public boolean isPushAtNotifyFollowings() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_at_notify_followings), false);
	}

    public void setMacAddress(String data) {
		editor.putString(
				context.getString(R.string.pref_mac_address), data).commit();
	}

	public void setRenrenShareLike(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_renren_share_like),
				value);
		editor.commit();
	}

	/**
	 * Unset gives true.
	 */
	public boolean isPushAtNotifyEveryone() {
		return preferences.getBoolean(
				context.getString(R.string.pref_push_at_notify_everyone),
				true);
	}

	public void setWeiboShareLike(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_weibo_share_like), value);
		editor.commit();
	}

	/**
	 * Unset gives false, as it does after clearLoginData removes the key.
	 */
	public boolean isConnectRenren() {
		return preferences.getBoolean(
				context.getString(R.string.pref_connect_renren), false);
	}

	/**
	 * Returns true the first time a key is read, because an absent key defaults to true, and
	 * stores false at once, so later calls return false; a key that is already false is not
	 * rewritten. It uses its own editor, so the shared editor's pending puts stay uncommitted.
	 */
	public boolean consumeFlag(String key) {
		boolean flag = preferences.getBoolean(key, true);
		if (flag) {
			preferences.edit().putBoolean(key, false).commit();
		}
		return flag;

	}

	public String getRenrenToken() {
		return preferences.getString(
				context.getString(R.string.pref_renren_token), "");

	}

	/**
	 * Reads and clears a key the same way as consumeFlag.
	 */
	public boolean consumeBooleanFlag(String key) {
		boolean flag = preferences.getBoolean(key, true);
		if (flag) {
			preferences.edit().putBoolean(key, false).commit();
		}
		return flag;
	}

	public void setRenrenShareWhenPublishing(boolean isShare) {
		editor.putBoolean(
				context.getString(R.string.pref_renren_share_when_publishing),
				isShare);
		editor.commit();
	}

	/**
	 * Empty when unset, while getSnsBindingType reads the same key with a null default.
	 */
	public String getRenrenUsername() {
		return preferences.getString(
				context.getString(R.string.pref_renren_username), "");
	}

	public void setCoverDir(String coverDir) {
		editor.putString(context.getResources().getString(R.string.pref_cover_dir),
				coverDir);
		editor.commit();
	}

	public void setWeiboConnect(boolean isConnect) {
		LogUtil.printDebugTag("lx","weibo connect status: "+isConnect);
		editor.putBoolean(context.getString(R.string.pref_connect_weibo), isConnect);
		editor.commit();
	}

	/**
	 * clearLoginData does not remove this key, so the account survives a logout.
	 */
	public String getRenrenAccount() {

		return preferences.getString(
				context.getString(R.string.pref_renren_account), "");
	}

	public void setWidgetShareWeibo(boolean value) {
		editor.putBoolean(
				context.getString(R.string.pref_widget_share_weibo), value);
		editor.commit();
	}

	public void setUserNameDup(boolean value) {
		editor.putBoolean(context.getString(R.string.pref_user_name_dup), value);
		editor.commit();
	}

	/**
	 * Unset gives true.
	 */
	public boolean isRenrenShareLike() {
		return preferences.getBoolean(
				context.getString(R.string.pref_renren_share_like),
				true);
	}

	public void setNotifyHasMore(boolean hasMore) {
		editor.putBoolean(context.getString(R.string.pref_notify_hasmore),
				hasMore);
		editor.commit();
	}

	/**
	 * Unset gives true.
	 */
	public boolean isWeiboShareLike() {
		return preferences.getBoolean(
				context.getString(R.string.pref_weibo_share_like),
				true);
	}

	/**
	 * Gives 4 when the Renren share-like flag is set and 0 otherwise, and ignores the Weibo flag;
	 * with nothing stored the result is 4 because the flag defaults to true.
	 */
	public int getShareMode() {
		int mode;
		if(isRenrenShareLike()){
			mode = 4;
		}else{
			mode = 0;
 		}
		return mode;
	}

	/**
	 * applySnsBinding sets this to true when Renren is unbound, and updateSnsBinding sets it to
	 * the inverse of the bound state.
	 */
	public void setRenrenTokenExpired(boolean expired) {
		editor.putBoolean(
				context.getString(R.string.pref_renren_token_expired), expired)
				.commit();
	}

	/**
	 * Writes whatever the shared editor still holds.
	 */
	public void commit() {
		editor.commit();
	}

	/**
	 * The phone is set to silent or vibrate, so the app plays no sounds.
	 */
	public boolean isSoundMuted() {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// A null AudioManager counts as not muted.
		return audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
	}

	/**
	 * 1 when the Renren connected flag is set, otherwise 0; getWeiboBindState maps the Weibo flag
	 * the same way.
	 */
	public int getRenrenBindState() {
		return isConnectRenren() ? 1 : 0;
	}

	public int getWeiboBindState() {
		return isConnectWeibo() ? 1 : 0;
	}

	/**
	 * Looks up the text through ErrorMessages with "error_tips", "user.login" and -100, and shows
	 * it as a short toast on the application context.
	 */
	public void showLoginFailed() {
		ToastHelper.getInstance(context).showText(
				ErrorMessages.getMessage("error_tips", "user.login", -100), Toast.LENGTH_SHORT);
	}

}
