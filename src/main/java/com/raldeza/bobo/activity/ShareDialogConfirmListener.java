/*
 * Dialog button listener that queues its runnable on the activity's handler rather than running it
 * inside the click callback.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

class ShareDialogConfirmListener implements DialogInterface.OnClickListener {
    
    final FeedShareActivity activity;
    final Runnable runnable;
    
    ShareDialogConfirmListener(FeedShareActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handler.post(runnable);
    }

}
