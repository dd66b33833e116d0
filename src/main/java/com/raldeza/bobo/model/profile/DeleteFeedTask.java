/*
 * Runnable that removes one cached feed, matched by its feed id, from the profile store when run.
 */
package com.raldeza.bobo.model.profile;

class DeleteFeedTask implements Runnable {

    /**
     * Copy of feedId taken in the constructor; run passes this value to deleteFeed.
     */
    private long savedFeedId;
    final ProfileModel model;
    final long feedId;

    DeleteFeedTask(ProfileModel model, long feedId) {
        this.model = model;
        this.feedId = feedId;
        long id = this.feedId;
        this.savedFeedId = id;
    }

    @Override
    public void run() {
        model.mDataBaseHelper.profileStore.deleteFeed(this.savedFeedId);
    }
}
