/*
 * Pages through the users who liked a feed, using FriendHelper.likersTimestamp as the cursor
 * between calls. Results are broadcast on likersLoader with the type echoed back. A null response
 * is reported on friendListErrorLoader, and any thrown exception is reported on
 * networkErrorLoader.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.internet.InternetClient;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.User;
import com.raldeza.bobo.api.feed.FeedGetLikersBuilder;
import com.raldeza.bobo.api.feed.FeedGetLikersResponse;

import java.util.ArrayList;
import java.util.List;

class GetLikersTask implements Runnable {

    final FriendHelper friendHelper;
    final int type;
    final long feedId;
    final int count;

    GetLikersTask(FriendHelper friendHelperp, int typep, long feedIdp, int countp) {
        this.friendHelper=friendHelperp;
        this.type=typep;
        this.feedId=feedIdp;
        this.count=countp;
    }

    @Override
    public void run() {
        try {
            // Type 1 starts again from the beginning by clearing the cursor. Any other type
            // continues from the timestamp stored by the previous response.
            if (type == 1) {
                friendHelper.likersTimestamp = 0;
            }
            FeedGetLikersResponse ret = InternetClient.execute(friendHelper.appContext,
                    new FeedGetLikersBuilder(feedId, count, friendHelper.likersTimestamp).getRequest());
            if (ret != null) {
                FriendHelper.logDebug("[[getLikersFromServer--> ret=" + ret.toString() + "]]");
                // The cursor is only updated on a non-null response. A failed call leaves it
                // unchanged, so retrying the same type asks for the same page.
                friendHelper.likersTimestamp = ret.timestamp;
                List<FriendItem> items = new ArrayList<FriendItem>();
                boolean hasMore = ret.hasMore;
                if (ret.likerList != null) {
                    for (final User user : ret.likerList) {
                        FriendItem item = new FriendItem(user.userId, user.nickname,
                                user.gender, user.photoUrl, user.isFollowing ? 0 : 1);
                        items.add(item);
                    }
                }
                // The type is echoed as the first argument, so the receiver can tell a first page
                // (1) from an appended one.
                friendHelper.likersLoader.broadcastArgs(type, hasMore ? 1 : 0, items);
            } else {
                friendHelper.friendListErrorLoader.broadcastArgs(R.id.get_likers_from_server, type, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            friendHelper.networkErrorLoader.broadcastArgs(R.id.get_likers_from_server, type, e);
        }
    }
}
