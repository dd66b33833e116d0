package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.model.notifycenter.NotifyItem;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class NotifyFollowClickListener implements View.OnClickListener {

    final NotifyListAdapter adapter;
    final NotifyItem message;

    NotifyFollowClickListener(NotifyListAdapter adapter, NotifyItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The pending-set check ignores repeated taps while a request for the same sender is
        // already under way; a null message is ignored as well.
        if (message != null && !adapter.activity.pendingFollowIds.contains(message.fromId)) {
            adapter.activity.pendingFollowIds.add(message.fromId);
            if (message.followingStatus) {
                adapter.activity.followingModel.unFollow(message.fromId);

                StatisticsData sd = new StatisticsData();
                sd.identifier = "ugc.unfollow";
                sd.value = 1;
                sd.extra1 = "unknown";//家人,朋友,关注的人?,不知道
                StatisticsLogUtils.logAction(sd);
            } else {
                // Only the sender id and photo URL are available from the message, so the other
                // FriendItem fields are passed as null or 0.
                FriendItem friendItem = new FriendItem(message.fromId, null, 0, message.fromPhotoUrl, 0);
                adapter.activity.followingModel.follow(friendItem);

                StatisticsData sd = new StatisticsData();
                sd.identifier = "ugc.follow";
                sd.value = 1;
                sd.extra1 = "unknown";//家人,朋友,关注的人?,不知道
                // Types 0 and 1 tag extra2 as follower or friend messages; any other type leaves
                // extra2 unset. The unfollow branch above never sets extra2.
                switch (message.type) {
                    case 0:
                        sd.extra2 = "msg.follower";
                        break;
                    case 1:
                        sd.extra2 = "msg.friend";
                        break;
                }
                sd.extra4 = String.valueOf(message.fromId);

                StatisticsLogUtils.logAction(sd);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
