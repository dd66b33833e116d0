/*
 * Reloads the following list from the local database, drops pending status changes, and notifies
 * the local-load listener with 0.
 */
package com.raldeza.bobo.model.friend_list;

class LocalFollowingsLoadTask implements Runnable {

    final OwnFollowingModel model;

    LocalFollowingsLoadTask(OwnFollowingModel model) {
        this.model = model;

    }

    @Override
    public void run() {

        model.mFollowingList = model.mDataHelper.queryAll();
        model.mFollowingStatusModifyMap.clear();
        model.mGetFollowingsFromLocalListener.broadcastArgs( 0, -1, null);
    }
}
