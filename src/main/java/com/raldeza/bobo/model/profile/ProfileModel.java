/*
 * Keeps a profile feed list in memory and starts background tasks for it. The tasks load feeds
 * from the local database, fetch the first or further server pages, delete feeds and load user
 * info. In-progress flags stop duplicate fetches. Six HandlerBroadcasters re-send results to every
 * handler passed to registerHandler. init must run before any task or refresh-time method, since
 * it sets the context, the database helper and the stored refresh time.
 */
package com.raldeza.bobo.model.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.UserProfile;
import com.raldeza.bobo.api.user.UsetGetUserResponse;
import com.raldeza.bobo.utils.HandlerBroadcaster;

import java.util.ArrayList;
import java.util.List;

/**
 * The model which handles any transactions between the client and server,
 * e.g.clear, follow, get more or get from server. 
 * And also between the client and local's database,
 * e.g.get more or get from local, delete, etc.
 */
public class ProfileModel extends PluginModule {
    private static final String TAG = "ProfileModel";

    /**
     * SharedPreferences file and key under which setRefreshTime stores the refresh time and
     * initRefreshTime reads it back.
     */
    private static final String REFRESH_SHARE_PREF = "profile_refresh_share_pref";
    private static final String REFRESH_SHARE_PREF_TIME_KEY = "profile_refresh_share_pref_time_key";
    public static final int        FAILED  = R.id.profile_get_feed_failed;
    /**
     * SUCCESS is also the code loadFFInfo broadcasts with a loaded user profile.
     */
    public static final int        SUCCESS = R.id.profile_get_feed_success;
    public static final int        CB_GOT_FROM_LOCAL = R.id.profileinfo_got_list_from_local;
    public static final int        CB_GOT_FROM_SERVER = R.id.profileinfo_got_list_from_server;
    public static final int        CB_GOT_FROM_SERVER_ERR = R.id.profile_list_got_list_from_server_err;
    public static final int        CB_GOT_MORE_FROM_SERVER = R.id.profile_list_got_more_from_server;
    public static final int        CB_GOT_MORE_FROM_SERVER_ERR = R.id.profile_list_got_more_from_server_err;
    public static final int 		UERS_GOT_FROM_SERVER = R.id.userinfo_got_list_from_server;
    private static final int HANDLER_WHAT_GOT_LOCAL_LIST = 0;
    private static final int HANDLER_WHAT_GOT_SERVER_LIST_STEP_1 = 1;
    private static final int HANDLER_WHAT_GOT_SERVER_LIST_STEP_2 = 2;
    private static final int HANDLER_WHAT_GOT_SERVER_LIST_ERR = 3;
    private static final int HANDLER_WHAT_GOT_MORE = 4;
    private static final int HANDLER_WHAT_GOT_MORE_ERR = 5;
    private static final int MAX_FEED_COUNT_TO_DB = 20;
    private static final int GET_SERVER_LIST_COUNT = 20;//page count
    /**
     * -1 means no refresh time has been stored; init replaces it with the saved value, if any.
     */
    private long mRefreshTime = -1;
    public static final int FOLLOW_BYID = R.id.profile_following_by_id;//关注某人的id
    public static final int UNFOLLOW_BYID = R.id.profile_unfollow_by_id;
    ProfileDbHelper mDataBaseHelper;
    Context mContext;
    volatile long mTimestamp = 0;
    /**
     * getProfileList hands out this same object, so callers see the in-place removals and clears
     * done by the delete methods.
     */
    List<Feed> mProfileList = new ArrayList<Feed>();
    boolean mIsGettingListFromServer = false;
    boolean mIsGettingListFromLocal = false;
    boolean mIsGettingMoreFromServer = false;
    /**
     * Raised when a first-page fetch starts and lowered when a load-more starts.
     */
    boolean mDiscardGetMore = false;

    HandlerBroadcaster mListGotLocalHandlerListener = new HandlerBroadcaster(CB_GOT_FROM_LOCAL);

    HandlerBroadcaster mListGotServerHandlerListener = new HandlerBroadcaster(CB_GOT_FROM_SERVER);

    HandlerBroadcaster mUserGotHandlerListener = new HandlerBroadcaster(UERS_GOT_FROM_SERVER);

    HandlerBroadcaster mListGotServerErrHandlerListener = new HandlerBroadcaster(CB_GOT_FROM_SERVER_ERR);

    HandlerBroadcaster mListGotMoreErrHandlerListener = new HandlerBroadcaster(CB_GOT_MORE_FROM_SERVER_ERR);

    HandlerBroadcaster mListGotMoreHandlerListener = new HandlerBroadcaster(CB_GOT_MORE_FROM_SERVER);

    /**
     * Bound to the main looper, so messages sent to it are handled on the UI thread whatever
     * thread posts them.
     */
    Handler mHandler = new ProfileHandler(this, Looper.getMainLooper());

    protected ProfileModel() {
        ;
    }

    /**
     * init:(初始化数据库并读取refreshTime).
     */
    @Override
    protected void init(Context context) {
        // The application context is kept rather than the given one, so the model does not hold a
        // short-lived Activity context.
        mContext = context.getApplicationContext();
        mDataBaseHelper = new ProfileDbHelper(mContext);
        // Must follow the context assignment, because it reads SharedPreferences through mContext.
        initRefreshTime();
    }

    /**
     * Does nothing; handlers stay registered until unRegisterHandler is called with each one.
     */
    public void onDestroy() {
    }

    /**
     * registerHandler:(注册回调handler).
     */
    public void registerHandler(Handler handler) {
        // The handler joins all six broadcasters and so gets every kind of result;
        // unRegisterHandler removes it from the same six.
        mListGotLocalHandlerListener.addHandler(handler);
        mListGotServerHandlerListener.addHandler(handler);
        mUserGotHandlerListener.addHandler(handler);
        mListGotMoreErrHandlerListener.addHandler(handler);
        mListGotServerErrHandlerListener.addHandler(handler);
        mListGotMoreHandlerListener.addHandler(handler);
    }

    public void unRegisterHandler(Handler handler) {
        mListGotLocalHandlerListener.removeHandler(handler);
        mListGotServerHandlerListener.removeHandler(handler);
        mUserGotHandlerListener.removeHandler(handler);
        mListGotMoreErrHandlerListener.removeHandler(handler);
        mListGotServerErrHandlerListener.removeHandler(handler);
        mListGotMoreHandlerListener.removeHandler(handler);
    }
    /**
     * getProfileList:(feed列表).
     * 
     * @return
     */
    public List<Feed> getProfileList() {
        return mProfileList;
    }
    /**
     * getFeedById:(根据id获取feed).
     * 
     * @param feedId
     * @return
     */

    public Feed getFeedById(long feedId) {
        // Linear scan that returns the first feed with the id, or null if none matches.
        for (Feed r : mProfileList) {
            if (r.feedId == feedId) {
                return r;
            }
        }

        return null;
    }
    /**
     * getIndexByFeed:( 根据feed在list的位置).
     * 
     * @param feed
     * @return
     */
    public int getIndexByFeed(Feed feed) {
        // Relies on Feed.equals and returns -1 when the feed is absent.
        return mProfileList.indexOf(feed);
    }
    /**
     * getIndexById:(根据id获取feed在list中的位置).
     * 
     * @param feedId
     * @return
     */
    public int getIndexById(long feedId) {
        // Returns the first matching position or -1; for example ids [5, 7, 7] searched for 7 give
        // 1.
        for (int i = 0; i < mProfileList.size(); ++i) {
            if (feedId == mProfileList.get(i).feedId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * startGetUserFromServer:(访问服务器获取用户信息).
     * 
     * @param user_id
     */
    public void startGetUserFromServer(long user_id) {
        // Has no in-progress guard, so each call starts another LoadUserTask.
        CustomThreadPool.getInstance().execute(
                new CancellableRunnable(new LoadUserTask(this, user_id)));
    }
    /**
     * 
     * startGetLocalFeedList:(从本地读取数据). 异步
     */

    public void startGetLocalFeedList() {
        // While a local load is marked running, further calls start nothing, so the flag must be
        // cleared when that load ends.
        if (!mIsGettingListFromLocal) {
            mIsGettingListFromLocal = true;
            CustomThreadPool.getInstance().execute(new CancellableRunnable(new LoadLocalFeedsTask(this)));
        }
    }
    /**
     * 
     * startGetServerFeedList:(访问服务器获取第一页数据以刷新最新列表及刷新时间，成功后返回添加最新更新的数据). 异步，无阻塞
     * 
     * @param user_id
     */
    public void startGetServerFeedList(long user_id) {
        if (!mIsGettingListFromServer) {
            mIsGettingListFromServer = true;
            // Marks any load-more already in flight as overtaken by this refresh.
            mDiscardGetMore = true;
            CustomThreadPool.getInstance().execute(new CancellableRunnable(new FetchFirstPageTask(this, user_id)));
        }
    }
    /**
     * 
     * startGetMoreFeedList:(获取更多页的数据).异步，无阻塞
     * 
     * @param user_id
     */
    public void startGetMoreFeedList(long user_id) {
        // A load-more is refused while a refresh or another load-more is running, so the same page
        // is never requested twice at once.
        if (!mIsGettingListFromServer && !mIsGettingMoreFromServer) {
            mDiscardGetMore = false;
            mIsGettingMoreFromServer = true;
            CustomThreadPool.getInstance().execute(new CancellableRunnable(new FetchMoreFeedsTask(this, user_id)));
        }
    }


    /**
     * deleteFeedById:(删除本地的feed).
     * 
     * @param feedId
     */
    public void deleteFeedById(long feedId) {
        // The database delete runs on a worker thread, while the in-memory list below is changed
        // at once on the caller's thread.
        CustomThreadPool.getInstance().execute(new CancellableRunnable(new DeleteFeedTask(this, feedId)));

        int listHigh = mProfileList.size();
        for (int i = 0; i < listHigh; ++i) {
            if (mProfileList.get(i).feedId == feedId) {
                mProfileList.remove(i);
                // Stepping i back and re-reading the size keeps the scan on the element that
                // shifted into slot i. For example, deleting 3 from ids [3, 3, 4] removes index 0
                // twice and leaves [4].
                --i;
                listHigh = mProfileList.size();
                // 无break;，删除所有相同id的feed
            }
        }
    }
    /**
     * deleteAllFeed:(清空本地所有feed).
     */

    public void deleteAllFeed() {
        CustomThreadPool.getInstance().execute(new CancellableRunnable(new ClearFeedsTask(this)));

        // Clears in place, so any list already obtained from getProfileList becomes empty too.
        mProfileList.clear();
    }

    /**
     * loadFFInfo:(加载粉丝信息).
     * 
     * @param r
     */
    final void loadFFInfo(UsetGetUserResponse r) {
        UserProfile profile = new UserProfile(r.userId,
                r.nickName, r.photoUrl, r.viewerRelation, r.gender, r.SNSBindingType,
                r.voiceCount, r.followers, r.followings, r.discription, r.largeUrl);
        LogUtil.printInfo("loadFFInfo r.nickName:"+r.nickName);
        // Only reports the profile to the user broadcaster; mProfileList is not changed.
        mUserGotHandlerListener.broadcastArgs(SUCCESS, -1, profile);
    }
    /**
     * getRefreshTime:(获取refreshTime).
     * 
     * @return
     */
    public long getRefreshTime() {
        return mRefreshTime;
    }
    /**
     * 
     * setRefreshTime:(设置refreshTime并存入sharepref中).
     * 
     * @param refreshtime
     */
    public void setRefreshTime(long refreshtime) {

        mRefreshTime = refreshtime;
        SharedPreferences sharePreferences = mContext.getSharedPreferences(REFRESH_SHARE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putLong(REFRESH_SHARE_PREF_TIME_KEY, mRefreshTime);
        // The field is set before the write, so getRefreshTime returns the new value even if
        // commit fails; commit writes on the calling thread.
        editor.commit();
    }

    /**
     * 
     * initRefreshTime:(从sharepref中获取refreshtime).
     */
    private void initRefreshTime() {
        SharedPreferences sharePreferences = mContext.getSharedPreferences(REFRESH_SHARE_PREF, Context.MODE_PRIVATE);
        // Falls back to -1, the field's own initial value, when nothing has been stored.
        mRefreshTime = sharePreferences.getLong(REFRESH_SHARE_PREF_TIME_KEY, -1);

    }
}
