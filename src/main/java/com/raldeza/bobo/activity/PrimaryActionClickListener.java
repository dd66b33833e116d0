/*
 * Dialog button listener that calls the feed detail activity's bindRenren whenever its button is
 * clicked, whatever the button index.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

class PrimaryActionClickListener implements DialogInterface.OnClickListener {

    final FeedDetailActivity activity;

    PrimaryActionClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.bindRenren();
    }

}
