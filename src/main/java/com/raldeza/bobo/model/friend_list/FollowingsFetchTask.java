/*
 * Syncs the signed-in user's following list with the server by sending the locally stored checksum
 * and acting on the result code. Result 3 carries a new user list and checksum: the task rebuilds
 * mFollowingList, replaces the database table, updates the following count and the @-mention
 * manager, then stores the new checksum. Result 2 reloads the list from the database instead.
 * Either path is skipped once if mCancelGetFollowingsFromServer is set, and that flag is reset.
 * mIsGettingFollowingsFromServer is cleared after either a response or a NetworkException.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.common.utils.PluginModule;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.User;
import com.raldeza.bobo.api.user.UserGetFollowingsByMd5Builder;
import com.raldeza.bobo.api.user.UserGetFollowingsByMd5Response;
import com.raldeza.bobo.model.at_list.AtItemManager;

class FollowingsFetchTask implements Runnable {

    final OwnFollowingModel model;

    FollowingsFetchTask(OwnFollowingModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        try {
            // The current checksum lets the server decide between sending a full list (3) and
            // confirming the local copy (2).
            UserGetFollowingsByMd5Response ret = InternetClient.execute(model.mContext,new UserGetFollowingsByMd5Builder(
                            model.mFollowingMd5).getRequest());

            if (null != ret) {
                if (ret.result == 3) {
                    // refresh local database table
                    if (!model.mCancelGetFollowingsFromServer) {
                        // Requires mFollowingList to be non-null; it is cleared in place and
                        // refilled rather than replaced.
                        model.mFollowingList.clear();

                        if (null != ret.userList) {
                            int followingStatus;

                            for (User u : ret.userList) {

                                // Example: isFollowing true gives status 0, false gives 1.
                                if (u.isFollowing) {
                                    followingStatus = 0;
                                } else {
                                    followingStatus = 1;
                                }

                                FriendItem f = new FriendItem(u.userId, u.nickname, u.gender,
                                        u.photoUrl, followingStatus);

                                model.mFollowingList.add(f);
                            }
                        }

                        FriendDao dh = model.mDataHelper;
                        // Clearing before saving makes the table hold exactly the server's list,
                        // with no leftover rows from users no longer followed.
                        dh.clearAll();
                        dh.saveAll(model.mFollowingList);
                        model.mSettingManager.setUserFollowings(model.mFollowingList.size());
                        // The manager is looked up lazily and only when a context exists; if it
                        // stays null the merge is skipped.
                        if (model.mAtItemManager == null && model.mContext != null) {
                            model.mAtItemManager = PluginModule.getInstance(AtItemManager.class);
                        }

                        if (model.mAtItemManager != null) {
                            // The raw server users are passed on, not the FriendItem copies, and
                            // this may be null when the server sent no list.
                            model.mAtItemManager.mergeWithFollowingList(ret.userList);
                        }

                        model.mFollowingMd5 = ret.checkMD5;
                        // The checksum is persisted only after the table is rewritten, so the
                        // stored checksum describes the stored rows.
                        model.persistenceFollowingMd5(model.mFollowingMd5);
                        // Pending status changes are dropped because the list now reflects the
                        // server.
                        model.mFollowingStatusModifyMap.clear();
                    } else {
                        // A cancel suppresses a single update; the flag is reset so the next fetch
                        // applies normally.
                        model.mCancelGetFollowingsFromServer = false;
                    }

                    // Listeners get 0 even when the update was cancelled.
                    model.mGetFollowingsFromServerListener.broadcastArgs(0, -1, null);
                } else if (ret.result == 2) {

                    if (!model.mCancelGetFollowingsFromServer) {

                        model.mFollowingList = model.mDataHelper.queryAll();
                        // The following count is updated on this path, as on the refresh path
                        // above.
                        model.mSettingManager.setUserFollowings(model.mFollowingList.size());
                        model.mFollowingStatusModifyMap.clear();

                    } else {
                        model.mCancelGetFollowingsFromServer = false;
                    }
                    model.mGetFollowingsFromServerListener.broadcastArgs(0, -1, null);

                } else {

                    // Any other result code is reported as -1.
                    model.mGetFollowingsFromServerListener.broadcastArgs(-1, -1, null);
                }

            } else {

                model.mOwnFollowingErrListener.broadcastArgs(R.id.get_own_followings_from_server,-1, null);

            }

        } catch (NetworkException ne) {
            ne.printStackTrace();
            model.mNetworkErrListener.broadcastArgs(R.id.get_own_followings_from_server, -1, ne);
        }

        // Runs after a response or a NetworkException, but not after another runtime exception,
        // which would leave the flag set.
        model.mIsGettingFollowingsFromServer = false;

    }
}
