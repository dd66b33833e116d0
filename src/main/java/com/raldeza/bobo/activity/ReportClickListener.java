/*
 * Dialog button listener that reports the current feed. It shows the sending-report progress tip,
 * then asks the feed model to report with the feed's user id, 0 and an empty string.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

import com.raldeza.bobo.R;

class ReportClickListener implements DialogInterface.OnClickListener {

    final FeedDetailActivity activity;

    ReportClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.tipsDialog
                .show(activity, activity.resources.getString(R.string.report_sending));
        activity.feedModel.reportFeed(activity.feed.userId, 0, "");
    }

}
