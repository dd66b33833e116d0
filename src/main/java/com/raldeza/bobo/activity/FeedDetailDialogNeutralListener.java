/*
 * Neutral-button listener for a feed detail dialog; it stores the activity and does nothing when
 * clicked.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

class FeedDetailDialogNeutralListener implements DialogInterface.OnClickListener {

    final FeedDetailActivity activity;

    FeedDetailDialogNeutralListener(FeedDetailActivity feedDetailActivity) {
        activity = feedDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
