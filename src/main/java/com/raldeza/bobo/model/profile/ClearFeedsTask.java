/*
 * Background task that empties the profile store's cached feed table by calling clearFeeds when
 * run.
 */
package com.raldeza.bobo.model.profile;

class ClearFeedsTask implements Runnable {

    final ProfileModel model;

    ClearFeedsTask(ProfileModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        this.model.mDataBaseHelper.profileStore.clearFeeds();
    }
}
