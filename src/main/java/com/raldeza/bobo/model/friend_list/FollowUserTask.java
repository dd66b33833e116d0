/*
 * Sends a follow request for one user on a background thread and reports the outcome through the
 * listeners held by the shared OwnFollowingModel. The task reads and writes that model's list,
 * database helper and checksum fields directly, so it relies on the model being set up before it
 * runs. Result 0 applies the follow locally and broadcasts 0. Result 1 and any other code post a
 * tip on the main handler and broadcast 1 or -1. A null response or a NetworkException goes to the
 * separate error listeners keyed by R.id.follow.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.user.UserFollowBuilder;
import com.raldeza.bobo.api.user.UserFollowResponse;
import com.raldeza.bobo.app.SoundSNSApplication;
import com.raldeza.bobo.setting.SettingManager;

class FollowUserTask implements Runnable {

    final OwnFollowingModel model;

    final FriendItem item;

    FollowUserTask(OwnFollowingModel model, FriendItem item) {
        this.model = model;
        this.item = item;

    }

    @Override
    public void run() {
        try {
            UserFollowResponse ret = InternetClient.execute(model.mContext,new UserFollowBuilder(
                            item.userId).getRequest());

            if (null != ret) {
                if (ret.result == 0) {

                    // Status 0 is the "following" value, matching the isFollowing-to-0 mapping
                    // used by the fetch tasks.
                    item.followingStatus = 0;
                    model.mDataHelper.saveOne(item);
                    // The list is re-read from the database after the save, so the count and
                    // checksum below are computed from the stored rows, not from an in-memory
                    // copy.
                    model.mFollowingList = model.mDataHelper.queryAll();
                    if (model.mFollowingList != null) {
                        SettingManager.getInstance().setUserFollowings(model.mFollowingList.size());
                    }
                    model.modifyFollowingStatus(item.userId, 0);
                    // The checksum has to be recomputed after the list is refreshed; computing it
                    // earlier would persist a checksum for the list without this user.
                    model.mFollowingMd5 = model.encodeFollowingsMD5(model.mFollowingList);
                    model.persistenceFollowingMd5(model.mFollowingMd5);

                    model.mOtherModelHelper.followById(item.userId);
                    model.mFollowListener.broadcastArgs(0, -1, item.userId);
                } else if (ret.result == 1) {

                    // Tips are posted to the main handler because this task runs off the UI
                    // thread.
                    SoundSNSApplication.mainHandler.post(new FollowSuccessTipTask(this));
                    model.mFollowListener.broadcastArgs(1, -1, item.userId);
                }

                else {

                    SoundSNSApplication.mainHandler.post(new FollowFailTipTask(this));
                    model.mFollowListener.broadcastArgs(-1, -1, item.userId);
                }
            } else {

                model.mOwnFollowingErrListener.broadcastArgs(R.id.follow, -1, item.userId);
            }

        } catch (NetworkException ne) {

            ne.printStackTrace();

            model.mNetworkErrListener.broadcastArgs(R.id.follow, -1, item.userId);
        }

    }
}
