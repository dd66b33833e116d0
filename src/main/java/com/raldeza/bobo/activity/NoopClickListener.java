/*
 * Dialog button listener that keeps a reference to the feed detail activity but does nothing when
 * clicked.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {

    final FeedDetailActivity activity;

    NoopClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
