/*
 * Fetches suggested users to follow, paging by the last user id of the previous response, which is
 * kept in FriendHelper.suggestLastUserId. The results go to suggestListLoader with the type echoed
 * back. A null response is reported on friendListErrorLoader and a NetworkException on
 * networkErrorLoader.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.User;
import com.raldeza.bobo.api.user.UserSuggestToFollowBuilder;
import com.raldeza.bobo.api.user.UserSuggestToFollowResponse;

import java.util.ArrayList;
import java.util.List;

class GetSuggestListTask implements Runnable {

    final FriendHelper friendHelper;
    final int type;
    final int offset;
    final int count;

    GetSuggestListTask(FriendHelper friendHelperp, int typep, int offsetp, int countp) {
        this.friendHelper=friendHelperp;
        this.type=typep;
        this.offset=offsetp;
        this.count=countp;
    }

    @Override
    public void run() {
        try {
            // Type 1 restarts the list: the cursor drops to 0 before the request is built.
            if (type == 1) {
                friendHelper.suggestLastUserId = 0;
            }
            UserSuggestToFollowResponse ret = InternetClient.execute(friendHelper.appContext,
                    new UserSuggestToFollowBuilder(offset, friendHelper.suggestLastUserId, count).getRequest());
            if (ret != null) {
                LogUtil.printDebugTag("FriendHelper", "[[getSuggestListFromServer--> ret=" + ret.toString() + "]]");
                List<FriendItem> items = new ArrayList<FriendItem>();
                boolean hasMore = ret.hasMore;
                if (ret.userList != null) {
                    for (final User user : ret.userList) {
                        FriendItem item = new FriendItem(user.userId, user.nickname,
                                user.gender, user.photoUrl, user.isFollowing ? 0 : 1);
                        items.add(item);
                    }
                }
                // Saving lastUserId lets the next call with a type other than 1 continue from it.
                // For example, a type-1 call sends cursor 0; if the response returns lastUserId
                // 345, the next type-0 call sends 345.
                friendHelper.suggestLastUserId = ret.lastUserId;
                friendHelper.suggestListLoader.broadcastArgs(type, hasMore ? 1 : 0, items);
            } else {
                friendHelper.friendListErrorLoader.broadcastArgs(R.id.get_suggest_list_from_server, type, null);
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            friendHelper.networkErrorLoader.broadcastArgs(R.id.get_suggest_list_from_server, type, e);
        }
    }
}
