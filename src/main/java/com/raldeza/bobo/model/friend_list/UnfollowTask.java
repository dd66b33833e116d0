/*
 * Sends an unfollow request for one friend on the calling thread and, on result 0, brings local
 * state in line: database row, in-memory list, following count, status, MD5 and the other model.
 * Outcomes reach listeners through broadcastArgs: success or refusal on the unfollow listener, a
 * null response on the own-following error listener and a NetworkException on the network error
 * listener.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.user.UserUnFollowBuilder;
import com.raldeza.bobo.api.user.UserUnFollowResponse;
import com.raldeza.bobo.app.SoundSNSApplication;
import com.raldeza.bobo.setting.SettingManager;

class UnfollowTask implements Runnable {
    final long friendId;
    final OwnFollowingModel model;

    UnfollowTask(OwnFollowingModel model, long friendId) {
        this.model = model;
        this.friendId = friendId;
    }

    @Override
    public void run() {
        try {
            UserUnFollowResponse response = InternetClient.execute(model.mContext,
                    new UserUnFollowBuilder(friendId).getRequest());
            if (response != null) {
                // The list is reread after the delete, and the count and MD5 below come from that
                // fresh list, so they match the database rather than the old list.
                if (response.result == 0) {
                    // 1.从数据库中删除
                    model.mDataHelper.deleteById(friendId);
                    // 2.重新读入内存
                    model.mFollowingList = model.mDataHelper.queryAll();
                    int followingCount = 0;
                    if (model.mFollowingList != null) {
                        followingCount = model.mFollowingList.size();
                    }
                    SettingManager.getInstance().setUserFollowings(
                            followingCount);
                    // 3.更新关注状态和MD5
                    model.modifyFollowingStatus(friendId, 1);
                    model.mFollowingMd5 = model
                            .encodeFollowingsMD5(model.mFollowingList);
                    model.persistenceFollowingMd5(model.mFollowingMd5);
                    model.mOtherModelHelper.unfollowById(friendId);
                    // 4.通知监听器
                    model.mUnFollowListener.broadcastArgs(0,
                            -1, friendId);
                } else {
                    // Toasts have to run on the main thread, so the tip is posted to the
                    // application's main handler.
                    SoundSNSApplication.mainHandler.post(new UnfollowFailTipTask(this));
                    model.mUnFollowListener.broadcastArgs(-1, -1,
                            friendId);
                }
            } else {
                // 通知错误监听器
                model.mOwnFollowingErrListener.broadcastArgs(R.id.unfollow,
                        -1, friendId);
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            // 通知网络错误监听器
            model.mNetworkErrListener.broadcastArgs(R.id.unfollow,
                    -1, friendId);
        }
    }
}
