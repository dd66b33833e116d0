/*
 * Handles a tap on the follow or invite control of one friend row; taps on a null item or on the
 * signed-in user's own row do nothing. For status 2 it logs an invite event and opens the invite
 * screen, unless the SNS id is already in the adapter's invited or inviting set. For any other
 * status it records the user id in the adapter's pending set, logs a follow or unfollow event,
 * calls the adapter's following model, and refreshes the list.
 */
package com.raldeza.bobo.model.friend_list;

import android.view.View;

import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.FriendInviteActivity;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

import java.util.HashMap;

class FollowClickListener implements View.OnClickListener {

    final FriendListAdapter adapter;
    final FriendItem item;

    FollowClickListener(FriendListAdapter adapterp, FriendItem itemp) {
        this.adapter=adapterp;
        this.item=itemp;
    }

    @Override
    public void onClick(View view) {
        // Comparing against the stored user id means a user can never follow, unfollow or invite
        // themselves from a list that includes their own row.
        if (item != null && item.userId != SettingManager.getInstance().getUserId()) {
            // 2: SNS friend that is not registered yet and can only be invited
            if (item.followingStatus == 2) {
                // Both sets are checked, so a second tap is ignored while an invite is in progress
                // or already done.
                if (!adapter.invitedIds.contains(item.snsId) && !adapter.invitingIds.contains(item.snsId)) {
                    StatisticsData data = new StatisticsData();
                    data.identifier = "invite";
                    data.value = 1;
                    data.extra1 = adapter.snsSource;
                    // Concatenating with an empty string turns the numeric SNS id into the String
                    // the statistics field holds.
                    data.extra2 = item.snsId + "";
                    StatisticsLogUtils.logAction(data);
                    // Only the Renren and Weibo list types open the invite screen; any other list
                    // type logs the invite event and stops there.
                    switch (adapter.listType) {
                        case R.id.get_sns_renren_friend:
                            // The two list types differ only in the fourth argument, 1 here and 8
                            // for Weibo; both pass 101 as the last argument.
                            FriendInviteActivity.start(adapter.activity, item.snsId, item.nickname,
                                    1, 101);
                            break;
                        case R.id.get_sns_weibo_friend:
                            FriendInviteActivity.start(adapter.activity, item.snsId, item.nickname,
                                    8, 101);
                            break;
                    }
                }
            } else {
                // The id is added to the pending set before the request is made. Repeated taps are
                // then ignored for as long as the id stays in the set. Statuses other than 0 and 1
                // still add the id and refresh the list.
                if (!adapter.pendingFollowIds.contains(item.userId)) {
                    HashMap<String, String> extra2 = new HashMap<String, String>();
                    adapter.pendingFollowIds.add(item.userId);
                    // The fetch tasks build items with status 0 when the user is already followed
                    // and 1 when not. So 0 leads to an unfollow and 1 leads to a follow.
                    switch (item.followingStatus) {
                        case 0:
                            StatisticsData unfollowData = new StatisticsData();
                            unfollowData.identifier = "ugc.unfollow";
                            unfollowData.value = 1;
                            unfollowData.extra1 = adapter.snsSource;
                            StatisticsLogUtils.logAction(unfollowData);
                            adapter.followingModel.unFollow(item.userId);
                            break;
                        case 1:
                            StatisticsData followData = new StatisticsData();
                            followData.identifier = "ugc.follow";
                            followData.value = 1;
                            followData.extra1 = adapter.snsSource;
                            followData.extra2 = adapter.fromTag;
                            followData.extra4 = String.valueOf(item.userId);
                            // extra5 is "1" when the matching SNS remaining count is above zero,
                            // otherwise "0". The guide list picks Renren or Weibo by snsType 1 or
                            // 2. Other list types leave extra5 unset.
                            switch (adapter.listType) {
                                case R.id.get_user_sns_friend_4guide:
                                    switch (adapter.snsType) {
                                        case 1:
                                            followData.extra5 = SettingManager.getInstance().getRenrenRemainCount() > 0 ? "1" : "0";
                                            break;
                                        case 2:
                                            followData.extra5 = SettingManager.getInstance().getWeiboRemainCount() > 0 ? "1" : "0";
                                            break;
                                    }
                                    break;
                                case R.id.get_sns_renren_friend:
                                    followData.extra5 = SettingManager.getInstance().getRenrenRemainCount() > 0 ? "1" : "0";
                                    break;
                                case R.id.get_sns_weibo_friend:
                                    followData.extra5 = SettingManager.getInstance().getWeiboRemainCount() > 0 ? "1" : "0";
                                    break;
                            }
                            StatisticsLogUtils.logAction(followData);
                            adapter.followingModel.follow(item);
                            break;
                    }
                    // The refresh lets the row redraw with the id now in the pending set.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
