/*
 * Entry point for loading friend-related lists. Each load method wraps a task in a
 * CancellableRunnable and runs it on the shared CustomThreadPool. The tasks report results through
 * the HandlerBroadcaster fields, each keyed by a resource id, to every Handler added with
 * registerHandler. So a Handler should be registered before a load starts and unregistered when it
 * should stop receiving. The paging cursors and searchKeyword are plain fields that the tasks read
 * and overwrite, so every load of a given kind continues from where the previous one left off.
 */
package com.raldeza.bobo.model.friend_list;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.HandlerBroadcaster;

import java.util.ArrayList;
import java.util.List;

public class FriendHelper {
    Context appContext;
    HandlerBroadcaster suggestListLoader;
    HandlerBroadcaster renrenFriendLoader;
    HandlerBroadcaster weiboFriendLoader;
    HandlerBroadcaster inviteFriendLoader;
    HandlerBroadcaster followersLoader;
    HandlerBroadcaster friendListErrorLoader;
    HandlerBroadcaster networkErrorLoader;
    HandlerBroadcaster likersLoader;
    HandlerBroadcaster listenersLoader;
    HandlerBroadcaster searchFriendLoader;
    HandlerBroadcaster snsFriendCountLoader;
    /**
     * This broadcaster is built with the same id as snsFriendCountLoader, so a Handler cannot tell
     * their messages apart by that id.
     */
    HandlerBroadcaster snsFriendCountRetryLoader;
    HandlerBroadcaster othersFollowingsLoader;
    private HandlerBroadcaster guideFriendLoader;
    private HandlerBroadcaster moreListenersLoader;
    private HandlerBroadcaster moreLikersLoader;
    private HandlerBroadcaster uploadFollowListLoader;
    private HandlerBroadcaster inviteWeiboLoader;

    private final int pageSize = 100;
    /**
     * Cursor for listener paging. GetListenersTask resets it to 0 when its type is 1 and then
     * stores the timestamp from each non-null response.
     */
    long listenersTimestamp = 0;
    /**
     * Cursor for liker paging, handled by GetLikersTask the same way as the listener cursor.
     */
    long likersTimestamp = 0;
    /**
     * Cursor for suggestion paging. GetSuggestListTask resets it to 0 when its type is 1 and
     * stores lastUserId from each non-null response.
     */
    long suggestLastUserId = 0;
    /**
     * The list is static, so every FriendHelper instance shares it and it outlives any one
     * instance; loadGuideFriends broadcasts this list.
     */
    public static ArrayList<FriendItem> friends = new ArrayList<>();
    /**
     * Holds the keyword of the most recent searchFriends call. SearchFriendTask compares against
     * it to drop results of superseded searches; it is null until the first search.
     */
    String searchKeyword;

    static void logDebug(String log) {
        // Null or empty messages are dropped before they reach the log.
        if (!TextUtils.isEmpty(log))
            LogUtil.printDebugTag("FriendHelper", log);
    }

    public void clearFriends() {
        // The null and size checks make this a no-op on an empty list.
        if (friends != null && friends.size() > 0) {
            friends.clear();
        }
    }

    public FriendHelper(Context appContextp) {
        listenersLoader = new HandlerBroadcaster(R.id.get_listeners_from_server);
        moreListenersLoader = new HandlerBroadcaster(R.id.get_more_listeners_from_server);
        likersLoader = new HandlerBroadcaster(R.id.get_likers_from_server);
        moreLikersLoader = new HandlerBroadcaster(R.id.get_more_likers_from_server);
        othersFollowingsLoader = new HandlerBroadcaster(R.id.get_others_followings_from_server);
        followersLoader = new HandlerBroadcaster(R.id.get_followers_from_server);

        suggestListLoader = new HandlerBroadcaster(R.id.get_suggest_list_from_server);
        renrenFriendLoader = new HandlerBroadcaster(R.id.get_sns_renren_friend);
        weiboFriendLoader = new HandlerBroadcaster(R.id.get_sns_weibo_friend);
        searchFriendLoader = new HandlerBroadcaster(R.id.search_friend_from_server);
        inviteWeiboLoader = new HandlerBroadcaster(R.id.invite_weibo_friend);
        snsFriendCountLoader = new HandlerBroadcaster(R.id.get_sns_friend_count);
        snsFriendCountRetryLoader = new HandlerBroadcaster(R.id.get_sns_friend_count);

        guideFriendLoader = new HandlerBroadcaster(R.id.get_user_sns_friend_4guide);
        uploadFollowListLoader = new HandlerBroadcaster(R.id.upload_user_follow_list);

        inviteFriendLoader = new HandlerBroadcaster(R.id.invite_friend);

        networkErrorLoader = new HandlerBroadcaster(R.id.friend_network_error);
        friendListErrorLoader = new HandlerBroadcaster(R.id.friend_get_list_error);
        // Only the application context is kept, so background tasks that outlive the caller hold
        // no reference to the given Context itself.
        appContext = appContextp.getApplicationContext();
    }

    public void loadGuideFriends(final int snsType) {
        // Makes no network call: it broadcasts the shared static list at once from the calling
        // thread, with snsType as the first argument and 0 as the second.
        guideFriendLoader.broadcastArgs(snsType, 0, friends);
    }

    public void loadFollowing(final int forward, final int feedId, final int limit) {
        // The arguments go to GetFollowingTask as its type, offset and count, in that order. So
        // feedId is sent as the offset.
        CancellableRunnable task = new CancellableRunnable(new GetFollowingTask(this, forward, feedId, limit));
        CustomThreadPool.getInstance().execute(task);
    }

    public void loadSnsFriends(final int snsType, final int uid, final int start, final int feedId) {
        // The task receives start before snsType, uid and feedId, which is a different order from
        // this method's parameters.
        CancellableRunnable task = new CancellableRunnable(new GuideFriendsFetchTask(this, start, snsType, uid, feedId));
        CustomThreadPool.getInstance().execute(task);
    }

    /**
     * forward为1时为第一次拉取数据，时间戳从头开始；否则继续拉取更多数据。
     */
    public void loadListeners(final long feedId, final int forward, final int limit) {
        CancellableRunnable task = new CancellableRunnable(new GetListenersTask(this, forward, feedId, limit));
        CustomThreadPool.getInstance().execute(task);
    }

    /**
     * openId and uniqueID reach InviteFriendTask as its name and message fields. The outcome
     * arrives on inviteFriendLoader, or on networkErrorLoader if the call throws.
     */
    public void inviteFriend(long userId, String openId, String uniqueID, int from) {
        LogUtil.printInfo("------------------>inviteFriend:");
        CancellableRunnable task = new CancellableRunnable(new InviteFriendTask(this, userId, openId, uniqueID, from));
        CustomThreadPool.getInstance().execute(task);
    }

    public void uploadFollowList(final long userId, final List<Long> snsIds) {
        CancellableRunnable task = new CancellableRunnable(new UploadFollowListTask(this, userId, snsIds));
        CustomThreadPool.getInstance().execute(task);
    }

    public void registerHandler(Handler handler) {
        // Every broadcaster gets the handler, so one Handler receives all result and error
        // messages. It has to check the message id to tell which request answered.
        listenersLoader.addHandler(handler);
        moreListenersLoader.addHandler(handler);
        likersLoader.addHandler(handler);
        moreLikersLoader.addHandler(handler);
        othersFollowingsLoader.addHandler(handler);
        followersLoader.addHandler(handler);
        suggestListLoader.addHandler(handler);
        renrenFriendLoader.addHandler(handler);
        weiboFriendLoader.addHandler(handler);
        searchFriendLoader.addHandler(handler);
        inviteWeiboLoader.addHandler(handler);
        snsFriendCountLoader.addHandler(handler);
        snsFriendCountRetryLoader.addHandler(handler);
        guideFriendLoader.addHandler(handler);
        uploadFollowListLoader.addHandler(handler);
        inviteFriendLoader.addHandler(handler);
        networkErrorLoader.addHandler(handler);
        friendListErrorLoader.addHandler(handler);
    }

    public void searchFriends(String keywordp, final int type, final int start, final int end) {
        // The keyword is stored before the task is submitted. A search that is still running then
        // sees the newer keyword and drops its own results. start becomes the task's offset and
        // end its count.
        searchKeyword = keywordp;
        CancellableRunnable task = new CancellableRunnable(new SearchFriendTask(this, keywordp, type, start, end));
        CustomThreadPool.getInstance().execute(task);
    }

    public void loadSnsFriendCount() {
        CancellableRunnable task = new CancellableRunnable(new SnsFriendsCountTask(this));
        CustomThreadPool.getInstance().execute(task);
    }

    public void loadFollowers(final int forward, final int feedId, final int limit) {
        CancellableRunnable task = new CancellableRunnable(new GetFollowersTask(this, forward, feedId, limit));
        CustomThreadPool.getInstance().execute(task);
    }

    public void uploadUserFollowList(final int snsType, final int uid, final int start, final int feedId) {
        // feedId is passed first here, unlike loadSnsFriends, which passes start first.
        CancellableRunnable task = new CancellableRunnable(new SnsFriendsFetchTask(this, feedId, snsType, uid, start));
        CustomThreadPool.getInstance().execute(task);
    }

    public void loadLikers(final long feedId, final int forward, final int limit) {
        CancellableRunnable task = new CancellableRunnable(new GetLikersTask(this, forward, feedId, limit));
        CustomThreadPool.getInstance().execute(task);
    }

    public void unregisterHandler(Handler handler) {
        // Mirrors registerHandler; without this call a handler keeps getting messages from every
        // broadcaster.
        listenersLoader.removeHandler(handler);
        moreListenersLoader.removeHandler(handler);
        likersLoader.removeHandler(handler);
        moreLikersLoader.removeHandler(handler);
        othersFollowingsLoader.removeHandler(handler);
        followersLoader.removeHandler(handler);
        suggestListLoader.removeHandler(handler);
        renrenFriendLoader.removeHandler(handler);
        weiboFriendLoader.removeHandler(handler);
        searchFriendLoader.removeHandler(handler);
        inviteWeiboLoader.removeHandler(handler);
        snsFriendCountLoader.removeHandler(handler);
        snsFriendCountRetryLoader.removeHandler(handler);
        guideFriendLoader.removeHandler(handler);
        uploadFollowListLoader.removeHandler(handler);
        inviteFriendLoader.removeHandler(handler);
        networkErrorLoader.removeHandler(handler);
        friendListErrorLoader.removeHandler(handler);
    }

    public void loadSuggestList(final int start, final int end, final int beingReturnCount) {
        // end is passed as the task's type and start as its offset. For example,
        // loadSuggestList(0, 1, 20) gives type 1, which resets suggestLastUserId to 0 before the
        // request.
        CancellableRunnable task = new CancellableRunnable(new GetSuggestListTask(this, end, start, beingReturnCount));
        CustomThreadPool.getInstance().execute(task);
    }

    public void loadSnsFriendList(final int DEFAULT, final int start, final int feedId) {
        CancellableRunnable task = new CancellableRunnable(new SnsFriendsLoadTask(this, DEFAULT, start, feedId));
        CustomThreadPool.getInstance().execute(task);
    }

}
