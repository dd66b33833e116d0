/*
 * Loads one page of another user's followings in the background and maps each User to a
 * FriendItem. The items go out on othersFollowingsLoader. A null response is reported on
 * friendListErrorLoader and a NetworkException on networkErrorLoader, both with the followings
 * request id.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.User;
import com.raldeza.bobo.api.user.UserGetFollowingsBuilder;
import com.raldeza.bobo.api.user.UserGetFollowingResponse;

import java.util.ArrayList;
import java.util.List;

class GetFollowingTask implements Runnable {

    final FriendHelper friendHelper;
    final int type;
    final int offset;
    final int count;

    GetFollowingTask(FriendHelper friendHelperp, int typep, int offsetp, int countp) {
        this.friendHelper=friendHelperp;
        this.type=typep;
        this.offset=offsetp;
        this.count=countp;
    }

    @Override
    public void run() {
        try {
            UserGetFollowingResponse ret = InternetClient.execute(friendHelper.appContext,
                    new UserGetFollowingsBuilder(type, offset, count).getRequest());
            if (ret != null) {
                LogUtil.printDebugTag("FriendHelper", "[[getFollowingFromServer--> ret=" + ret.toString() + "]]");
                List<FriendItem> items = new ArrayList<FriendItem>();
                boolean hasMore = ret.hasMore;
                // When userList is null the broadcast still happens, carrying an empty list and
                // the server's hasMore flag.
                if (ret.userList != null) {
                    for (final User user : ret.userList) {
                        FriendItem item = new FriendItem(user.userId, user.nickname, user.gender,
                                user.photoUrl, user.isFollowing ? 0 : 1);
                        items.add(item);
                    }
                }
                // Like the followers task, this broadcasts count, not type, as its first argument.
                friendHelper.othersFollowingsLoader.broadcastArgs(count, hasMore ? 1 : 0, items);
            } else {
                friendHelper.friendListErrorLoader.broadcastArgs(R.id.get_others_followings_from_server, count, null);
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            friendHelper.networkErrorLoader.broadcastArgs(R.id.get_others_followings_from_server, count, e);
        }
    }
}
