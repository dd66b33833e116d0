package com.raldeza.bobo.activity;

import android.content.Intent;
import android.view.View;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.notifycenter.NotifyItem;

/**
 * Opens the sender's profile when a notification row is tapped. The row's NotifyItem is read from
 * the view tag keyed by R.string.notify_new_msg.
 */
class NotifyProfileClickListener implements View.OnClickListener {

    final NotifyCenterActivity activity;

    NotifyProfileClickListener(NotifyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotifyItem notifyItem = (NotifyItem) v.getTag(R.string.notify_new_msg);

        // Items without a positive sender id have no profile to open, so the tap does nothing.
        if (notifyItem.fromId > 0) {
            Intent intent = new Intent();
            intent.setClass(activity.getApplicationContext(), ProfileActivity.class);
            intent.putExtra("user_id", notifyItem.fromId);
            intent.putExtra("head_url", notifyItem.fromPhotoUrl);
            intent.putExtra("from", "msg");
            activity.startActivity(intent);
        }
    }
}
