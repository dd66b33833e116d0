/*
 * Holds the feed detail activity for a dialog button, yet its onClick is empty, so clicking runs
 * no code here.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

class FeedDetailDialogDismissListener implements DialogInterface.OnClickListener {

    final FeedDetailActivity activity;

    FeedDetailDialogDismissListener(FeedDetailActivity feedDetailActivity) {
        activity = feedDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
