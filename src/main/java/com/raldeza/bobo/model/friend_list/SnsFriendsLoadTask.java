/*
 * Loads SNS friends of the given type and appends them as FriendItems with listType 1 to the
 * static FriendHelper.friends list. After appending, it stores that list's size as the remaining
 * count for the matching source and broadcasts the size on snsFriendCountLoader. A null response
 * sends R.id.get_sns_friend_count on that same loader, and a NetworkException goes to
 * networkErrorLoader. Types other than 1 and 2 do nothing.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.User;
import com.raldeza.bobo.api.user.UserSNSFriends4GuideBuilder;
import com.raldeza.bobo.api.user.UserSNSFriends4GuideResponse;
import com.raldeza.bobo.setting.SettingManager;

class SnsFriendsLoadTask implements Runnable {

    final int pageNo, pageSize;
    final int type;
    final FriendHelper model;

    SnsFriendsLoadTask(FriendHelper model, int type, int pageSize, int pageNo) {
        this.model = model;
        this.type = type;
        this.pageSize = pageSize;
        this.pageNo = pageNo;

    }

    @Override
    public void run() {
        try {
            UserSNSFriends4GuideResponse response = InternetClient.execute(model.appContext,new UserSNSFriends4GuideBuilder(type,
                            pageSize, pageNo).getRequest());
            if (null != response) {

                switch (type) {
                    case 1:
                        if (response.userList != null) {

                            int followingStatus;
                            for (User l : response.userList) { // 遍历json数据列表

                                // Following users get status 0, others 1.
                                if (l.isFollowing) {
                                    followingStatus = 0;
                                } else {
                                    followingStatus = 1;
                                }

                                FriendItem friend = new FriendItem(l.userId, l.nickname, l.gender, l.photoUrl,
                                        followingStatus);
                                friend.listType = 1;
                                // The list is shared and not cleared here, so entries from earlier
                                // loads stay in it.
                                FriendHelper.friends.add(friend); // 添加用户到列表中
                            }

                        }
                        // The count saved and broadcast is the size of the whole shared list after
                        // this page, not only the users in this response.
                        SettingManager.getInstance().setRenrenRemainCount(FriendHelper.friends.size());
                        model.snsFriendCountLoader.broadcastArg(FriendHelper.friends.size());
                        break;
                    case 2:
                        if (response.userList != null) {

                            int followingStatus;
                            for (User l : response.userList) { // 遍历json数据列表

                                if (l.isFollowing) {
                                    followingStatus = 0;
                                } else {
                                    followingStatus = 1;
                                }

                                FriendItem friend = new FriendItem(l.userId, l.nickname, l.gender, l.photoUrl,
                                        followingStatus);
                                friend.listType = 1;
                                FriendHelper.friends.add(friend); // 添加用户到列表中
                            }
                        }
                        SettingManager.getInstance().setWeiboRemainCount(FriendHelper.friends.size());
                        model.snsFriendCountLoader.broadcastArg(FriendHelper.friends.size());
                        break;
                    default:
                        break;
                }
            } else {
                // The same loader that carries counts gets the id with 0 and null here, so
                // listeners must tell the two forms apart.
                model.snsFriendCountLoader.broadcastArgs(R.id.get_sns_friend_count, 0, null);
            }
        } catch (NetworkException ne) {
            ne.printStackTrace();
            model.networkErrorLoader.broadcastArgs(R.id.get_sns_friend_count, 0 , ne);
        }
    }
}
