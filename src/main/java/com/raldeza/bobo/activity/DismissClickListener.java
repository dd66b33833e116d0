/*
 * Dialog button listener that holds the feed detail activity but takes no action of its own on
 * click.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final FeedDetailActivity activity;

    DismissClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing.
    }
}
