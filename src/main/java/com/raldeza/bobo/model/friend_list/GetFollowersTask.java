/*
 * Fetches one page of followers on a pool thread and turns each returned User into a FriendItem. A
 * non-null response is broadcast on followersLoader. A null response goes to friendListErrorLoader
 * and a NetworkException to networkErrorLoader, both tagged with the followers request id.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.User;
import com.raldeza.bobo.api.user.UserGetFollowersBuilder;
import com.raldeza.bobo.api.user.UserGetFollowersResponse;

import java.util.ArrayList;
import java.util.List;

class GetFollowersTask implements Runnable {

    final FriendHelper friendHelper;
    final int type;
    final int offset;
    final int count;

    GetFollowersTask(FriendHelper friendHelperp, int typep, int offsetp, int countp) {
        this.friendHelper=friendHelperp;
        this.type=typep;
        this.offset=offsetp;
        this.count=countp;
    }

    @Override
    public void run() {
        try {
            UserGetFollowersResponse ret = InternetClient.execute(friendHelper.appContext,
                    new UserGetFollowersBuilder(type, offset, count).getRequest());
            if (ret != null) {
                LogUtil.printDebugTag("FriendHelper", "[[getFollowerFromServer--> ret=" + ret.toString() + "]]");
                List<FriendItem> items = new ArrayList<FriendItem>();
                boolean hasMore = ret.hasMore;
                // A null user list still sends a broadcast, with an empty list, so the receiver
                // always learns about hasMore.
                if (ret.userList != null) {
                    for (final User user : ret.userList) {
                        FriendItem item = new FriendItem(user.userId, user.nickname,
                                user.gender, user.photoUrl, user.isFollowing ? 0 : 1);
                        items.add(item);
                    }
                }
                // The first argument is the requested count rather than the type, followed by
                // hasMore as 1 or 0 and the items.
                friendHelper.followersLoader.broadcastArgs(count, hasMore ? 1 : 0, items);
            } else {
                // Errors carry the request id first, so one Handler can tell which list failed;
                // count rides along as the second argument.
                friendHelper.friendListErrorLoader.broadcastArgs(R.id.get_followers_from_server, count, null);
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            friendHelper.networkErrorLoader.broadcastArgs(R.id.get_followers_from_server, count, e);
        }
    }
}
