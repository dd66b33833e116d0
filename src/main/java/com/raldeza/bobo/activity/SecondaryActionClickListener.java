/*
 * Dialog button listener that calls the feed detail activity's bindWeibo whenever its button is
 * clicked, whatever the button index.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

class SecondaryActionClickListener implements DialogInterface.OnClickListener {

    final FeedDetailActivity activity;

    SecondaryActionClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.bindWeibo();
    }

}
