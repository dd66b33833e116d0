/*
 * Runs one user search in the background and maps the results to FriendItems. Results and
 * null-response errors are delivered only if the keyword still equals FriendHelper.searchKeyword,
 * which searchFriends overwrites on each new search. A NetworkException is always reported,
 * whatever the current keyword.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.User;
import com.raldeza.bobo.api.user.UserSearchBuilder;
import com.raldeza.bobo.api.user.UserSearchResponse;

import java.util.ArrayList;
import java.util.List;

class SearchFriendTask implements Runnable {

    final FriendHelper friendHelper;
    final String keyword;
    final int type;
    final int offset;
    final int count;

    SearchFriendTask(FriendHelper friendHelperp, String keywordp, int typep,
                     int offsetp, int countp) {
        this.friendHelper=friendHelperp;
        this.keyword=keywordp;
        this.type=typep;
        this.offset=offsetp;
        this.count=countp;
    }

    @Override
    public void run() {
        try {
            UserSearchResponse ret = InternetClient.execute(friendHelper.appContext,
                    new UserSearchBuilder(keyword, type, offset, count).getRequest());
            if (ret != null) {
                LogUtil.printDebugTag("FriendHelper", "[[searchServerFriend--> ret=" + ret.toString() + "]]");
                List<FriendItem> items = new ArrayList<FriendItem>();
                boolean hasMore = ret.hasMore;
                if (ret.userList != null) {
                    for (final User user : ret.userList) {
                        FriendItem item = new FriendItem(user.userId, user.nickname,
                                user.gender, user.photoUrl, user.isFollowing ? 0 : 1);
                        items.add(item);
                    }
                }
                // only deliver results that still match the latest search keyword
                if (friendHelper.searchKeyword.equals(keyword)) {
                    // The offset, not the type, is the first argument, followed by hasMore as 1 or
                    // 0.
                    friendHelper.searchFriendLoader.broadcastArgs(offset, hasMore ? 1 : 0, items);
                }
            } else {
                // The same staleness check applies to a null response, so a superseded search
                // reports no error.
                if (friendHelper.searchKeyword.equals(keyword)) {
                    friendHelper.friendListErrorLoader.broadcastArgs(R.id.search_friend_from_server, offset, null);
                }
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            // This path has no keyword check, so a network error from an outdated search still
            // reaches handlers, tagged with its own offset.
            friendHelper.networkErrorLoader.broadcastArgs(R.id.search_friend_from_server, offset, e);
        }
    }
}
