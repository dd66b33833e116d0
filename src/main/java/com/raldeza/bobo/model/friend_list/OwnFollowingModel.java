/*
 * Keeps the signed-in user's following list in memory, backed by a FriendDao store and an md5
 * fingerprint saved in settings, and reports results to registered Handlers. init must run before
 * the other methods, since it creates the dao, preferences, list and status map they use. Loading,
 * fetching, follow and unfollow run as tasks on the shared thread pool, each task given this model
 * to work on. mIsGettingFollowingsFromServer keeps a second server fetch from starting;
 * cancelGetFollowingFromServer and unRegisterHandler both clear it. Per-user follow changes are
 * kept in a map that callers can query.
 */
package com.raldeza.bobo.model.friend_list;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.ModuleManager;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.model.at_list.AtItemManager;
import com.raldeza.bobo.model.profile.OtherProfileModel;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.HandlerBroadcaster;
import com.raldeza.bobo.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnFollowingModel extends PluginModule {
	private static final String TAG = "OwnFollowingModel";
	/**
	 * Message ids come from resource ids, and each listener below is built with one of them.
	 */
	public static final int GET_OWN_FOLLOWINGS_FROM_LOCAL = R.id.get_own_followings_from_local;
	public static final int GET_OWN_FOLLOWINGS_FROM_SERVER = R.id.get_own_followings_from_server;
	public static final int FOLLOW = R.id.follow;
	public static final int UNFOLLOW = R.id.unfollow;
	public static final int OWN_FOLLOWING_NETWORK_ERR = R.id.own_following_network_error;
	public static final int OWN_FOLLOWING_ERR = R.id.own_following_err;

	public static final int FAILED = -1;
	public static final int SUCCESS = 0;

	/**
	 * Fingerprint used when there are no followings, both on first computation and after
	 * deleteAll.
	 */
	private static final String DEFAULT_FOLLOWING_MD5_VALUE = "md5";
	private static final String OWN_FOLLOWING_LAST_REFRESH_TIME_KEY = "own_following_last_refresh_time_key";
	public static final int FOLLOW_THRESHOLD = 1;

	private SharedPreferences mSharedPreferences;
	Context mContext;
	FriendDao mDataHelper;
	SettingManager mSettingManager;
	
	HandlerBroadcaster mGetFollowingsFromLocalListener = new HandlerBroadcaster(GET_OWN_FOLLOWINGS_FROM_LOCAL);
	HandlerBroadcaster mGetFollowingsFromServerListener = new HandlerBroadcaster(GET_OWN_FOLLOWINGS_FROM_SERVER);
	HandlerBroadcaster mFollowListener = new HandlerBroadcaster(FOLLOW);
	HandlerBroadcaster mUnFollowListener = new HandlerBroadcaster(UNFOLLOW);
	HandlerBroadcaster mNetworkErrListener = new HandlerBroadcaster(OWN_FOLLOWING_NETWORK_ERR);
	HandlerBroadcaster mOwnFollowingErrListener = new HandlerBroadcaster(OWN_FOLLOWING_ERR);
	
	List<FriendItem> mFollowingList; 	// friends list
	String mFollowingMd5;
	OtherProfileModel mOtherModelHelper;
	/**
	 * Maps a user id to the most recent follow status recorded for that user.
	 */
	Map<Long,Integer> mFollowingStatusModifyMap; 
	
	AtItemManager mAtItemManager = null;
	
	// True while the followings are being fetched from the server
	boolean mIsGettingFollowingsFromServer = false;
	// Set to true when fetching the followings from the server is cancelled,
	// reset to false when the handlers are unregistered
	boolean  mCancelGetFollowingsFromServer = false;
	
	/**
	 * Fields are set up in init rather than here.
	 */
	protected OwnFollowingModel()  {
	}
	
	/**
	 * Builds "userId-nickname-" for each friend in list order and hashes the result; for friends
	 * (5, "a") and (7, "b") the source is "5-a-7-b-". A null or empty list leaves the builder
	 * empty and returns the default value, and reordering the same friends changes the hash.
	 */
	final String encodeFollowingsMD5(List<FriendItem> friends) {
		String md5 = DEFAULT_FOLLOWING_MD5_VALUE;
		StringBuilder srcBuilder = new StringBuilder();
		if (friends != null) {
			for (FriendItem item : friends) {
				srcBuilder.append(item.userId).append("-").append(item.nickname).append("-");
			}
			if (!TextUtils.isEmpty(srcBuilder)) {
				md5 = StringFormatUtils.md5(srcBuilder.toString());
			}
		}
		LogUtil.printDebugTag(TAG, "followingMD5 = " + md5);
		return md5;
	}
	
	/**
	 * Reads the fingerprint saved by persistenceFollowingMd5.
	 */
	private String getFollowingMd5() {
		return mSettingManager.getOwnFollowingsMd5();
	}

	/**
	 * Records the latest follow status of a user, replacing any earlier record.
	 * @param followingId
	 * @param status
	 */
	final void modifyFollowingStatus(long followingId, int status) {
		if (mFollowingStatusModifyMap.containsKey(followingId)) {
			mFollowingStatusModifyMap.remove(Long.valueOf(followingId));
		}
		mFollowingStatusModifyMap.put(Long.valueOf(followingId), Integer.valueOf(status));
	}
	
	/**
	 * Save the md5 of the own followings into the settings
	 * @param followingMd5
	 */
	final void persistenceFollowingMd5(String followingMd5) {
		mSettingManager.setOwnFollowingsMd5(followingMd5);
	}
	
	/**
	 * commit writes synchronously and blocks the calling thread until the preference is stored.
	 */
	private void setLastRefreshTime(long refreshTime) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putLong(OWN_FOLLOWING_LAST_REFRESH_TIME_KEY, refreshTime);
		editor.commit();
	}
	
	/**
	 * Cancel the get the following list from server task
	 */
	public void cancelGetFollowingFromServer() {
		mCancelGetFollowingsFromServer = true;
		mIsGettingFollowingsFromServer = false;
	}
	
	/**
	 * Clears the store, the in-memory list, and both copies of the fingerprint, so the saved and
	 * in-memory md5 stay in agreement.
	 */
	public void deleteAll() {
		mDataHelper.clearAll();
		mFollowingList.clear();
		persistenceFollowingMd5(DEFAULT_FOLLOWING_MD5_VALUE);
		mFollowingMd5 = DEFAULT_FOLLOWING_MD5_VALUE;
	}

	public void follow(FriendItem friend) {
		Runnable task = new FollowUserTask(this, friend);
		CancellableRunnable cancellableTask = new CancellableRunnable(task);
	    CustomThreadPool.getInstance().execute(cancellableTask);
	}
	
	/**
	 * Returns -1 when the map has not been created yet or holds no record for the user.
	 */
	public int getCurrFollowingStatus(long userId) {
		return mFollowingStatusModifyMap != null && mFollowingStatusModifyMap.containsKey(Long.valueOf(userId)) 
				? mFollowingStatusModifyMap.get(Long.valueOf(userId)).intValue()
				: -1;
	}
	
	/**
	 * Return your own following friend list
	 */
	public List<FriendItem> getFollowingFriends() {
		// Returns the list object held in the field itself, so a caller sees later changes to it
		// until the field is replaced.
		return mFollowingList;
	}
	
	/**
	 * Return follow status modified map for friend tab
	 */
	public Map<Long,Integer> getFollowingStatusModifyMap() {
		return mFollowingStatusModifyMap;
	}
	
	/**
	 * Get the last refresh new followings time
	 */
	public long getLastRefreshTime() {
		// Returns -1 when no refresh time has been saved.
		return mSharedPreferences.getLong(OWN_FOLLOWING_LAST_REFRESH_TIME_KEY, -1);
	}

	@Override
	protected void init(Context context) {
		// The application context is kept so the model does not hold on to a shorter-lived context
		// passed in.
		mContext = context.getApplicationContext();
		mDataHelper = new FriendDao(mContext);
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		mSettingManager = SettingManager.getInstance();
		mFollowingList = new ArrayList<FriendItem>();
		// Restores the fingerprint saved in settings by an earlier run.
		mFollowingMd5 = getFollowingMd5();
		mFollowingStatusModifyMap = new HashMap<Long,Integer>();
		mOtherModelHelper = new OtherProfileModel(context);
	}

	public void onDestroy() {
        // Removes this module's cached instance first, then marks any server fetch as cancelled.
        ModuleManager.getInstance().clearInstance(this.getClass());
        cancelGetFollowingFromServer();
	}
	
	/**
	 * Register the handler to handle the async messages
	 * @param handler
	 */
	public void registerHandler(Handler handler) {
		// One handler is added to all six broadcasters, so it receives every message this model
		// sends.
		mGetFollowingsFromLocalListener.addHandler(handler);
    	mGetFollowingsFromServerListener.addHandler(handler);
    	mFollowListener.addHandler(handler);
    	mUnFollowListener.addHandler(handler);
    	mNetworkErrListener.addHandler(handler);
    	mOwnFollowingErrListener.addHandler(handler);
    }
	
	/**
     * Start loading the followings from the local store
     */
    public void startGetFollowingsFromLocal() {
		// While a server fetch is running, listeners get FAILED and the list is emptied. A local
		// load is still started after this and refills it.
		if (mIsGettingFollowingsFromServer) {
			mFollowingList = new ArrayList<FriendItem>();
			mGetFollowingsFromLocalListener.broadcastArgs(0, OwnFollowingModel.FAILED, null);
		}
		Runnable task =  new LocalFollowingsLoadTask(this);
		CancellableRunnable cancellableTask = new CancellableRunnable(task);
	    CustomThreadPool.getInstance().execute(cancellableTask);
	}

    /**
     * Start getting the followings from server
     */
    public void startGetFollowingsFromServer() {
		// Only starts a fetch when no server fetch is marked as running.
		if (!mIsGettingFollowingsFromServer) {
			Runnable task = new FollowingsFetchTask(this);
            CancellableRunnable cancellableTask = new CancellableRunnable(task);
            CustomThreadPool.getInstance().execute(cancellableTask);
		}
	}
    
    public void unFollow(long userId) {
    	Runnable task = new UnfollowTask(this, userId);
    	CancellableRunnable cancellableTask = new CancellableRunnable(task);
	    CustomThreadPool.getInstance().execute(cancellableTask);
    }
    
    /**
     * Unregister the handler from OwnFollowingModel
     * @param handler
     */
    public void unRegisterHandler(Handler handler){
    	mGetFollowingsFromLocalListener.removeHandler(handler);
    	mGetFollowingsFromServerListener.removeHandler(handler);
        mFollowListener.removeHandler(handler);
        mUnFollowListener.removeHandler(handler);
        mNetworkErrListener.removeHandler(handler);
        mOwnFollowingErrListener.removeHandler(handler);
        // Unregistering also resets both fetch flags, so a later startGetFollowingsFromServer can
        // start again.
        mIsGettingFollowingsFromServer = false;
		mCancelGetFollowingsFromServer = false;
    }
}
