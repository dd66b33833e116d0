/*
 * Holds the in-memory feed list and coordinates how it is filled. Each start method checks its own
 * busy flag, then submits a loader or fetcher to the shared thread pool. Those tasks post numbered
 * messages back to mHandler on the main looper, where FeedListHandler replaces or extends
 * mFeedList, clears the matching flag and notifies registered handlers through one
 * HandlerBroadcaster per callback kind. init must run before any start or delete method, because
 * it sets mContext and the database helper that the tasks use.
 */
package com.raldeza.bobo.model.feed_list;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.ModuleManager;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.HandlerBroadcaster;

import java.util.ArrayList;
import java.util.List;

public class FeedList extends PluginModule {
	private static final String TAG = "FeedList";

	Context mContext;
	
	/** 页面加载的方式 */
	// 本地
	public static final int CB_GOT_FROM_LOCAL = R.id.feed_list_got_list_from_local;
	// 服务器
	public static final int CB_GOT_FROM_SERVER = R.id.feed_list_got_list_from_server;
	// 服务器更多
	public static final int CB_GOT_MORE_FROM_SERVER = R.id.feed_list_got_more_from_server;
	// 服务器错误
	public static final int CB_GOT_FROM_SERVER_ERR = R.id.feed_list_got_list_from_server_err;
	// 服务器更多错误
	public static final int CB_GOT_MORE_FROM_SERVER_ERR = R.id.feed_list_got_more_from_server_err;
	// 默认列表
    public static final int CB_GOT_DEFAULT = R.id.feed_list_got_default_list;
    // 默认列表错误
    public static final int CB_GOT_DEFAULT_ERR= R.id.feed_list_got_default_list_err;
		
	/**
	 * User status value that makes the first-page and more fetchers build their requests with
	 * FeedListAllBuilder instead of FeedListBuilder.
	 */
	private static final int SPECIAL_USER = 2;

	/**
	 * SharedPreferences file and key under which setRefreshTime stores the time of the last first
	 * page that was saved.
	 */
	private static final String REFRESH_SHARE_PREF = "feed_list_refresh_share_pref";
	private static final String REFRESH_SHARE_PREF_TIME_KEY = "feed_list_refresh_share_pref_time_key";
	
	private static final int MAX_FEED_COUNT_TO_DB = 20;
	private static final int GET_SERVER_LIST_COUNT = 20;
	
	//  从本地Db获得列表
	private static final int HANDLER_WHAT_GOT_LOCAL_LIST = 0;
	
	// 从服务器上获得列表 (第一页)
	private static final int HANDLER_WHAT_GOT_SERVER_LIST_STEP_1 = 1;
	
	// 这条消息，真正发送到界面的逻辑
	private static final int HANDLER_WHAT_GOT_SERVER_LIST_STEP_2 = 2;
	
	/**
	 * Sent when the first-page fetch fails. The handler treats it as case 3, which clears
	 * mIsGettingListFromServer.
	 */
	private static final int HANDLER_WHAT_GOT_SERVER_LIST_ERR = 3;
	
	// 从服务器获得更多
	private static final int HANDLER_WHAT_GOT_MORE = 4;
	
	// 从服务器获得更多,出错
	private static final int HANDLER_WHAT_GOT_MORE_ERR = 5;
	
	// 获得默认列表
    private static final int HANDLER_WHAT_GOT_DEFAULT = 6;
    
    // 获得默认列表,出错
    private static final int HANDLER_WHAT_GOT_DEFAULT_ERR = 7;
    
    /**
     * There is one broadcaster per callback id. registerHandler adds a handler to all seven, so
     * that handler receives every kind of callback.
     */
    HandlerBroadcaster mListGotLocalHandlerListener = new HandlerBroadcaster(CB_GOT_FROM_LOCAL);
	HandlerBroadcaster mListGotServerHandlerListener = new HandlerBroadcaster(CB_GOT_FROM_SERVER);
	HandlerBroadcaster mListGotMoreHandlerListener = new HandlerBroadcaster(CB_GOT_MORE_FROM_SERVER);
	HandlerBroadcaster mListGotServerErrHandlerListener = new HandlerBroadcaster(CB_GOT_FROM_SERVER_ERR);
	HandlerBroadcaster mListGotMoreErrHandlerListener = new HandlerBroadcaster(CB_GOT_MORE_FROM_SERVER_ERR);
	
	HandlerBroadcaster mListGotDefaultHandlerListener = new HandlerBroadcaster(CB_GOT_DEFAULT);
	HandlerBroadcaster mListGotDefaultErrHandlerListener = new HandlerBroadcaster(CB_GOT_DEFAULT_ERR);
	
	FeedListDao mDataBaseHelper;
	/**
	 * The handler replaces this list outright on local, first-page and default results, and
	 * appends to it on more results. A caller of getFeedList keeps whichever list object was
	 * current when it asked.
	 */
	List<Feed> mFeedList = new ArrayList<Feed>();
	/**
	 * The start methods set these busy flags, and only FeedListHandler clears them, when the
	 * matching result or error message arrives. Until then, each start method does nothing for a
	 * second request of the same kind.
	 */
	boolean mIsGettingListFromServer = false;
	boolean mIsGettingListFromLocal = false;
	boolean mIsGettingMoreFromServer = false;
	boolean mIsGettingDefault = false;
	/**
	 * A first-page refresh sets this so the handler drops any more result or error still in flight
	 * instead of appending it to the refreshed list. startGetMoreFeedList clears it.
	 */
	boolean mDiscardGetMore = false;

    /**
     * Cursor returned by the last first-page or more response and passed to the next more request.
     * It is volatile because the fetchers write and read it on pool threads.
     */
    volatile long mTimestamp = 0;
    
    /**
     * Holds -1 until a refresh time has been stored. init loads it from preferences.
     */
    private long mRefreshTime = -1;
    
	/**
	 * Reset to 1 by a first-page refresh and incremented by each more request. The handler logs it
	 * with each appended page.
	 */
	int mPageNum = 1;
	
	protected FeedList() {
	}
	
	@Override
	protected void init(Context context) {
		// Keeping the application context means the module does not hold on to a shorter-lived
		// context, such as an activity, for its whole lifetime.
		mContext = context.getApplicationContext();
		mDataBaseHelper = new FeedListDao(mContext);
		initRefreshTime();
	}
	
	private void initRefreshTime() {
		SharedPreferences sp = mContext.getSharedPreferences(REFRESH_SHARE_PREF,
                Context.MODE_PRIVATE);
		
		mRefreshTime = sp.getLong(REFRESH_SHARE_PREF_TIME_KEY, -1);
	}

	public void deleteAllFeed() {
		// The database clear runs asynchronously, while the memory list is emptied at once, so
		// getFeedList shows the deletion before the database does.
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new DeleteAllFeedsTask(this)));
		mFeedList.clear();
	}

	/**
	 * 删除Id为feedId的Feed(数据库和内存列表)
	 * @param feedId
	 */
	public void deleteFeedById(long feedId) {
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new DeleteFeedTask(this, feedId)));
		
		int size = mFeedList.size();
		// Removes every entry with this id, not just the first. After a removal, i steps back and
		// size is read again. For example, deleting 5 from ids [5,5,7] removes index 0 twice and
		// stops with [7].
		for (int i = 0; i < size; i++) {
			if (mFeedList.get(i).feedId == feedId) {
				mFeedList.remove(i);
				i--;
				size = mFeedList.size();
			}
		}
	}
	
	/**
	 * Returns the first feed that matches both id and type, or null if none does. deleteFeedById,
	 * by contrast, matches on id alone.
	 */
	public Feed getFeedById(long feedId, int feedType) {
		Feed result = null;
		
		for (Feed feed : mFeedList) {
			if (feed.feedId == feedId && feed.feedType == feedType) {
				result = feed; 
				break;
			}
		}
		
		return result;
	}

	/**
	 * Returns the live list, not a copy. The field is swapped for a new list when a local,
	 * first-page or default result arrives.
	 */
	public List<Feed> getFeedList() {
		return mFeedList;
	}
	
	public long getRefreshTime() {
		return mRefreshTime;
	}

	public void onDestroy() {
		ModuleManager.getInstance().clearInstance(getClass());		
	}

	/**
	 * The same handler is added to all seven broadcasters. unRegisterHandler must be called with
	 * that same handler to remove it from each one.
	 */
	public void registerHandler(Handler handler) {
		mListGotLocalHandlerListener.addHandler(handler);
		mListGotServerHandlerListener.addHandler(handler);
		mListGotMoreHandlerListener.addHandler(handler);
		mListGotServerErrHandlerListener.addHandler(handler);
		mListGotMoreErrHandlerListener.addHandler(handler);
		mListGotDefaultHandlerListener.addHandler(handler);
		mListGotDefaultErrHandlerListener.addHandler(handler);
	}
	

	/**
	 * Stores the time in memory and commits it synchronously to preferences. The handler calls
	 * this with the current time once a first page has been saved.
	 */
	public void setRefreshTime(long refreshTime) {
		mRefreshTime = refreshTime;
		
		SharedPreferences sp = mContext.getSharedPreferences(REFRESH_SHARE_PREF, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(REFRESH_SHARE_PREF_TIME_KEY, mRefreshTime);
		editor.commit();
	}

	/**
	 * Starts a default-list fetch unless one is already running. The handler clears the flag on
	 * message 6 or 7.
	 */
	public void startGetDefault() {
	    LogUtil.printInfoTag("try", "=============startGetDefault mIsGettingDefault"+ mIsGettingDefault);
	    if (!mIsGettingDefault) {
            mIsGettingDefault = true;
            CustomThreadPool.getInstance().execute(new CancellableRunnable(new DefaultFeedListFetcher(this)));
        }
	}
	/**
	 * 开始加载本地的Feed
	 */
	public void startGetLocalFeedList() {
		if (!mIsGettingListFromLocal) {
			mIsGettingListFromLocal = true;
			CustomThreadPool.getInstance().execute(new CancellableRunnable(new LocalFeedListLoader(this)));
		}
	}
	
	public void startGetMoreFeedList() {
		// Skipped while a first-page refresh or another more request is running, so the page count
		// and the timestamp cursor advance one request at a time.
		if (!mIsGettingListFromServer && !mIsGettingMoreFromServer) {
			mPageNum++;
			// Clearing the discard flag lets this request's result reach the list.
			mDiscardGetMore = false;
			mIsGettingMoreFromServer = true;
			// User status is read at each start, so a change takes effect on the next request.
			boolean isSpecialUser = SettingManager.getInstance().getUserStatus() == SPECIAL_USER;
			CustomThreadPool.getInstance().execute(new CancellableRunnable(new MoreFeedListFetcher(this, isSpecialUser)));
		}
	}
	
	/**
	 * 开始获取服务器
	 */
	public void startGetServerFeedList() {
		if (!mIsGettingListFromServer) {
			// Setting mDiscardGetMore makes the handler drop any more result still in flight,
			// since that page would continue the list being replaced.
			mPageNum = 1;
			mIsGettingListFromServer = true;
			mDiscardGetMore = true;
			boolean isSpecialUser = SettingManager.getInstance().getUserStatus() == SPECIAL_USER;
			// The user id is captured now and attached to the response or error, so the result is
			// tagged with the user who asked for it.
			long requestId = SettingManager.getInstance().getUserId();
			
			CustomThreadPool.getInstance().execute(new CancellableRunnable(new FirstPageFeedFetcher(this, isSpecialUser, requestId)));
		}
	}
	
	public void unRegisterHandler(Handler handler) {
		mListGotLocalHandlerListener.removeHandler(handler);
		mListGotServerHandlerListener.removeHandler(handler);
		mListGotMoreHandlerListener.removeHandler(handler);
		mListGotServerErrHandlerListener.removeHandler(handler);
		mListGotMoreErrHandlerListener.removeHandler(handler);
		mListGotDefaultHandlerListener.removeHandler(handler);
		mListGotDefaultErrHandlerListener.removeHandler(handler);
	}
	
	/**
	 * Bound to the main looper, so every result message is handled on the main thread, whichever
	 * pool thread posted it.
	 */
	Handler mHandler = new FeedListHandler(this, Looper.getMainLooper());
}
