/*
 * Login action of the expired-token dialog for network 2: when run, it calls the activity's
 * startTwitterAuth.
 */
package com.raldeza.bobo.activity;

class ShowTwitterLoginRunnable implements Runnable {

    final FeedDetailLoadHandler handler;

    ShowTwitterLoginRunnable(FeedDetailLoadHandler feedDetailLoadHandler) {
        handler = feedDetailLoadHandler;
    }

    @Override
    public void run() {
        handler.activity.startTwitterAuth();
    }
}
