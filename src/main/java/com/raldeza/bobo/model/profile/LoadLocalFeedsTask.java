/*
 * Reads the cached feeds from the profile store on a worker thread and hands them to the model's
 * handler as message 0, which makes them the current list.
 */
package com.raldeza.bobo.model.profile;

import com.raldeza.bobo.api.Feed;

import java.util.List;

class LoadLocalFeedsTask implements Runnable {

    final ProfileModel model;

    LoadLocalFeedsTask(ProfileModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        List<Feed> localFeeds = this.model.mDataBaseHelper.profileStore.loadFeeds();
        this.model.mHandler.removeMessages(0);
        this.model.mHandler.sendMessage(this.model.mHandler.obtainMessage(0, localFeeds));
    }
}
