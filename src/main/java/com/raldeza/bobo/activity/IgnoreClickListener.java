/*
 * Dialog button listener bound to the feed detail activity; its click handler is empty, so
 * choosing it takes no action.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {

    final FeedDetailActivity activity;

    IgnoreClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
