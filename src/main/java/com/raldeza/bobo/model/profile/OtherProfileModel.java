package com.raldeza.bobo.model.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.UserProfile;
import com.raldeza.bobo.api.user.UsetGetUserResponse;
import com.raldeza.bobo.utils.HandlerBroadcaster;

import java.util.ArrayList;
import java.util.List;

import utils.common.SystemService;

/**
 * Model to handle any transactions between the server and client which related
 * to user profile.
 */
public class OtherProfileModel {
    @SuppressWarnings("unused")
    private long refreshTime = -1;
    UserProfileCache dataBaseHelper;
    Context context;
    volatile long timestamp = 0;

    List<Feed> profileList = new ArrayList<Feed>();
    boolean isGettingListFromServer = false;
    boolean isGettingMoreFromServer = false;
    boolean discardGetMore = false;

    HandlerBroadcaster listGotServerHandlerListener = new HandlerBroadcaster(
            R.id.otherprofileinfo_got_list_from_server);

    HandlerBroadcaster userGotHandlerListener = new HandlerBroadcaster(
            R.id.otheruserinfo_got_list_from_server);

    private HandlerBroadcaster listGotLocalHandlerListener = new HandlerBroadcaster(
            R.id.otheruserinfo_got_list_from_local);

    HandlerBroadcaster listGotServerErrHandlerListener = new HandlerBroadcaster(
            R.id.otherprofile_list_got_list_from_server_err);

    HandlerBroadcaster listGotMoreErrHandlerListener = new HandlerBroadcaster(
            R.id.otherprofile_list_got_more_from_server_err);

    HandlerBroadcaster listGotMoreHandlerListener = new HandlerBroadcaster(
            R.id.otherinfo_got_list_from_server);

    /**
     * Bound to the main looper, so the flags and list are changed there.
     */
    Handler handler = new OtherProfileHandler(this, Looper.getMainLooper());

    public OtherProfileModel() {
        // Uses SystemService.sApplication as the context.
        this(SystemService.sApplication);
    }

    public OtherProfileModel(Context context) {
        // Stored as given, not as the application context, so a passed activity is held for the
        // model's lifetime.
        this.context = context;
        dataBaseHelper = new UserProfileCache(context);
    }

    UserProfile toUserProfile(UsetGetUserResponse res) {
        UserProfile data = new UserProfile(res.userId, res.nickName,
                res.photoUrl, res.viewerRelation, res.gender,
                res.SNSBindingType, res.voiceCount, res.followers,
                res.followings, res.discription, res.largeUrl);
        // Every conversion also broadcasts what 7 to the user listeners before returning.
        userGotHandlerListener.broadcastArgs(7, -1, data);
        return data;
    }

    /**
     * Get profile information list.
     * 
     * @return The profile information list
     */
    public List<Feed> getProfileList() {
        return profileList;
    }

    /**
     * Start a {@link FeedRefresher} to get the first page of feeds.
     * 
     * @param userId The user id
     */
    public void startGetServerFeedList(long userId) {
        if (!isGettingListFromServer) {
            isGettingListFromServer = true;
            // Marks any running get-more as stale, because the first page replaces the whole list.
            discardGetMore = true;
            CustomThreadPool.getInstance().execute(
                    new CancellableRunnable(new FeedRefresher(this, userId)));
        }
    }

    /**
     * Register handler to received callbacks.
     * 
     * @param handler The handler which need to be registered
     */
    public void registerHandler(Handler handler) {
        listGotServerHandlerListener.addHandler(handler);
        userGotHandlerListener.addHandler(handler);
        listGotLocalHandlerListener.addHandler(handler);
        listGotMoreErrHandlerListener.addHandler(handler);
        listGotServerErrHandlerListener.addHandler(handler);
        listGotMoreHandlerListener.addHandler(handler);
    }

    /**
     * Start a {@link UserProfileFetcher} to get user profile information.
     * 
     * @param name The user nickname (not used)
     * @param userId The user id
     * @param needReload Not used
     */
    public void startGetUserFromServer(String name, long userId,
            boolean needReload) {
        // name and needReload are ignored; only userId is sent.
        CustomThreadPool.getInstance().execute(
                new CancellableRunnable(new UserProfileFetcher(this, userId)));
    }

    /**
     * Get the feed by id.
     * 
     * @param feedId The feed id.
     * @return The feed if existed; null if not existed.
     */
    public Feed getFeedById(long feedId) {
        for (Feed feed : profileList) {
            if (feed.feedId == feedId) {
                return feed;
            }
        }
        return null;
    }

    /**
     * Unregister handler
     * 
     * @param handler The handler which need to be unregistered
     */
    public void unRegisterHandler(Handler handler) {
        listGotServerHandlerListener.removeHandler(handler);
        userGotHandlerListener.removeHandler(handler);
        listGotLocalHandlerListener.removeHandler(handler);
        listGotMoreErrHandlerListener.removeHandler(handler);
        listGotServerErrHandlerListener.removeHandler(handler);
        listGotMoreHandlerListener.removeHandler(handler);
    }

    /**
     * Start a {@link FeedLoadMore} to get next page of feeds.
     * 
     * @param userId The user id
     */
    public void startGetMoreFeedList(long userId) {
        // Refused while a first-page refresh or another get-more is running.
        if (!isGettingListFromServer && !isGettingMoreFromServer) {
            discardGetMore = false;
            isGettingMoreFromServer = true;
            CustomThreadPool.getInstance().execute(
                    new CancellableRunnable(new FeedLoadMore(this, userId)));
        }
    }

    /**
     * Call {@link UserProfileCache#follow} to follow a user.
     * 
     * @param userId The user id which need to be followed
     */
    public void followById(long userId) {
        dataBaseHelper.follow(userId);
    }

    /**
     * Call {@link UserProfileCache#unfollow} to unfollow a user.
     * 
     * @param userId The user id which need to be unfollowed
     */
    public void unfollowById(long userId) {
        dataBaseHelper.unfollow(userId);
    }

}
