/*
 * Pages through a feed's listeners, keeping the cursor in FriendHelper.listenersTimestamp between
 * calls. Each non-null response updates the cursor, is turned into FriendItems and is broadcast on
 * listenersLoader with the type echoed back. A null response goes to friendListErrorLoader and a
 * NetworkException to networkErrorLoader, both with the listeners request id.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.User;
import com.raldeza.bobo.api.feed.FeedGetListenersBuilder;
import com.raldeza.bobo.api.feed.FeedGetListenersResponse;

import java.util.ArrayList;
import java.util.List;

class GetListenersTask implements Runnable {

    final FriendHelper friendHelper;
    final int type;
    final long feedId;
    final int count;

    GetListenersTask(FriendHelper friendHelperp, int typep, long feedIdp, int countp) {
        this.friendHelper=friendHelperp;
        this.type=typep;
        this.feedId=feedIdp;
        this.count=countp;
    }

    @Override
    public void run() {
        try {
            // Type 1 clears the cursor so the request starts from the first page. Other types
            // reuse the timestamp saved from the last response.
            if (type == 1) {
                friendHelper.listenersTimestamp = 0;
            }
            FeedGetListenersResponse ret = InternetClient.execute(friendHelper.appContext,
                    new FeedGetListenersBuilder(feedId, count, friendHelper.listenersTimestamp).getRequest());
            if (ret != null) {
                LogUtil.printDebugTag("FriendHelper", "[[getListenersFromServer--> ret=" + ret.toString() + "]]");
                // The cursor is stored before the items are built, and only when the response is
                // non-null. A null response or exception leaves the cursor as it was.
                friendHelper.listenersTimestamp = ret.timestamp;
                LogUtil.printDebugTag("FriendHelper", "[[searchServerFriend--> ret=" + ret.toString() + "]]");
                List<FriendItem> items = new ArrayList<FriendItem>();
                boolean hasMore = ret.hasMore;
                // A null reader list yields an empty list, and the broadcast still carries
                // hasMore.
                if (ret.readerList != null) {
                    for (final User user : ret.readerList) {
                        FriendItem item = new FriendItem(user.userId, user.nickname,
                                user.gender, user.photoUrl, user.isFollowing ? 0 : 1);
                        items.add(item);
                    }
                }
                // Receivers get the type, hasMore as 1 or 0, and the items.
                friendHelper.listenersLoader.broadcastArgs(type, hasMore ? 1 : 0, items);

            } else {
                friendHelper.friendListErrorLoader.broadcastArgs(R.id.get_listeners_from_server, type, null);
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            friendHelper.networkErrorLoader.broadcastArgs(R.id.get_listeners_from_server, type, e);
        }
    }
}
