package com.raldeza.bobo.activity;

import android.content.Intent;
import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.model.notifycenter.NotifyItem;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class NotifyItemClickListener implements View.OnClickListener {

    final NotifyCenterActivity activity;
    final NotifyItem message;

    NotifyItemClickListener(NotifyCenterActivity activity, NotifyItem message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {

        // 标示为已读
        if (!message.isRead) {
            message.isRead = true;
            activity.model.updateMsgStatus(message.id, 1);
            // Refreshing after the flag change lets getView switch the text to the read colour
            // selector.
            activity.adapter.notifyDataSetChanged();
        }

        // 所有与动态相关的消息，跳转到FeedDetailActivity
        if (message.sourceId > 0) {
            Intent intent = new Intent();
            intent.setClass(activity.getApplicationContext(), FeedDetailActivity.class);
            //feed id
            intent.putExtra("feed_id", message.sourceId);
            //feed 所有者 id
            if (message.feedOwnerId > 0) {
                intent.putExtra("feed_owner_id", message.feedOwnerId);
            } else {
                intent.putExtra("feed_owner_id", message.fromId);
            }
            activity.startActivity(intent);

            StatisticsData sd = new StatisticsData();
            sd.identifier = "feed.detail";
            sd.value = 1;

            LogUtil.printInfo("msg.type:" + message.type);
            // Category 2 is logged as a like and 4 as a comment; other categories leave extra1
            // unset. The branch uses getCategory, not the type printed just above.
            if (message.getCategory() == 2) {
                sd.extra1 = "msg.like";
            } else if (message.getCategory() == 4) {
                sd.extra1 = "msg.comment";
            }

            StatisticsLogUtils.logAction(sd);
        }
        // 个性消息，跳转到ProfileActivity
        else if (message.getCategory() == 0 && message.fromId > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, ProfileActivity.class);
            intent.putExtra("user_id", message.fromId);
            intent.putExtra("head_url", message.fromPhotoUrl);
            intent.putExtra("from", "msg");
            activity.startActivity(intent);
        }
    }
}
