/*
 * Fetches one page of friends from one SNS source and broadcasts them as KeyedFriendInfo items
 * together with a has-more flag. type selects the source: 1 goes to renrenFriendLoader and 2 to
 * weiboFriendLoader, which also stores the returned cursor in SettingManager for the next page.
 * Null responses go to friendListErrorLoader, and exceptions go to networkErrorLoader, keyed by a
 * per-source id. Any other type value produces no broadcast on any path.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.SnsUser;
import com.raldeza.bobo.api.user.UserGetSNSFriendsBuilder;
import com.raldeza.bobo.api.user.UserGetSNSFriendsResponse;
import com.raldeza.bobo.setting.SettingManager;

import java.util.ArrayList;
import java.util.List;

class SnsFriendsFetchTask implements Runnable {

    final int pageNo, pageSize;
    final int cursor;
    final int type;
    final FriendHelper model;

    SnsFriendsFetchTask(FriendHelper model, int type, int pageSize, int pageNo, int cursor) {
        this.model = model;
        this.type = type;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        try {
            UserGetSNSFriendsResponse response = InternetClient.execute(model.appContext,
                    new UserGetSNSFriendsBuilder(type, pageSize, pageNo, cursor).getRequest());

            if (null != response) {
                LogUtil.printDebugTag("FriendHelper", "[[UserGetSNSFriendsResponse--> ret="
                        + response.toString() + "]]");
                // Listeners receive the boolean as an int: 1 when more pages exist, 0 otherwise.
                int hasMoreI = response.hasMore ? 1 : 0;
                List<KeyedFriendInfo> result = new ArrayList<KeyedFriendInfo>();
                if (null != response.userList) {
                    for (SnsUser user : response.userList) {
                        KeyedFriendInfo info = new com.raldeza.bobo.model.friend_list.KeyedFriendInfo(user.userId,
                                user.nickname, user.snsId,user.screenName, user.gender, user.photoUrl, user.followingStatus);

                        result.add(info);
                    }
                }

                if (type == 1) {
                    model.renrenFriendLoader.broadcastArgs(pageNo, hasMoreI, result);
                }

                else if (type == 2) {
                    model.weiboFriendLoader.broadcastArgs(pageNo, hasMoreI, result);
                    // Only this source saves a cursor; the caller is expected to pass it back as
                    // cursor on the next page.
                    SettingManager.getInstance().setWeiboRequestCursor(response.cursor);
                }

            } else {
                if (type == 1) {
                    model.friendListErrorLoader.broadcastArgs(R.id.get_sns_renren_friend, pageNo, null);
                } else if (type == 2) {
                    model.friendListErrorLoader.broadcastArgs(R.id.get_sns_weibo_friend, pageNo, null);
                }
            }

        } catch (Exception ne) {
            LogUtil.printInfo("getSnsFriends BatchRun Exception:" + ne.toString());
            ne.printStackTrace();
            if (type == 1) {
                model.networkErrorLoader.broadcastArgs(R.id.get_sns_renren_friend, pageNo, ne);
            } else if (type == 2) {
                model.networkErrorLoader.broadcastArgs(R.id.get_sns_weibo_friend, pageNo, ne);
            }
        }
    }
}
