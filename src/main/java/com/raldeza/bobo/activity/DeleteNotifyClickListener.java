/*
 * Handles the choice made in the delete dialog that NotifyItemLongClickListener opens, reaching
 * the activity and the long-pressed message through that listener. Choosing the first entry stops
 * playback, shows a progress tip, asks the activity's model to delete the notification by id and
 * logs a statistics event; any other index does nothing.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

import com.raldeza.bobo.R;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.TipsDialog;

class DeleteNotifyClickListener implements DialogInterface.OnClickListener {

    final NotifyItemLongClickListener parent;

    DeleteNotifyClickListener(NotifyItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0://删除通知
                parent.activity.soundPlayer.stop();
                long id = parent.message.id;
                TipsDialog.getInstance().show(parent.activity, parent.activity.getString(R.string.notify_deleteing));
                parent.activity.model.deleteNotifyById(id);

                StatisticsData sd = new StatisticsData();
                sd.identifier = "notification.delete";
                sd.value = 1;
                // extra1 carries the message type as text, e.g. a type 4 message is logged with
                // extra1 "4".
                sd.extra1 = String.valueOf(parent.message.type);

                StatisticsLogUtils.logAction(sd);
                break;
            default:
                break;
        }

    }
}
