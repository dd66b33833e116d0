/*
 * Dialog button listener that posts its stored runnable to the activity's main handler, so the
 * action runs as a later message and not inside the click callback.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

class NegativePostClickListener implements DialogInterface.OnClickListener {

    final FeedDetailActivity activity;
    final Runnable postAction;

    NegativePostClickListener(FeedDetailActivity activity, Runnable postAction) {
        this.activity = activity;
        this.postAction = postAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mainHandler.post(postAction);
    }

}
