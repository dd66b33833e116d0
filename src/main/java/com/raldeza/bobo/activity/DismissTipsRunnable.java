/*
 * Dismisses the shared TipsDialog when run; the report case posts it 500 ms after a success
 * message.
 */
package com.raldeza.bobo.activity;

import com.raldeza.bobo.utils.TipsDialog;

class DismissTipsRunnable implements Runnable {

    final FeedDetailLoadHandler handler;

    DismissTipsRunnable(FeedDetailLoadHandler feedDetailLoadHandler) {
        handler = feedDetailLoadHandler;
    }

    @Override
    public void run() {
        TipsDialog.getInstance().dismiss();
    }
}
