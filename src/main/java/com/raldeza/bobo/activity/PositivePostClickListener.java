/*
 * Dialog button listener that hands its stored runnable to the activity's main handler, so the
 * action runs as a separate message after the click.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

class PositivePostClickListener implements DialogInterface.OnClickListener {

    final FeedDetailActivity activity;
    final Runnable postAction;

    PositivePostClickListener(FeedDetailActivity activity, Runnable postAction) {
        this.activity = activity;
        this.postAction = postAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mainHandler.post(postAction);
    }

}
