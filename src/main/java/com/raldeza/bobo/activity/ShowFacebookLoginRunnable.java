/*
 * Login action of the expired-token dialog for network 1: when run, it calls the activity's
 * reloadFeedInfo.
 */
package com.raldeza.bobo.activity;

class ShowFacebookLoginRunnable implements Runnable {

    final FeedDetailLoadHandler handler;

    ShowFacebookLoginRunnable(FeedDetailLoadHandler feedDetailLoadHandler) {
        handler = feedDetailLoadHandler;
    }

    @Override
    public void run() {
        handler.activity.reloadFeedInfo();
    }
}
