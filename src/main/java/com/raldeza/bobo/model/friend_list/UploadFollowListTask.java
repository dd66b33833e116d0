/*
 * Uploads a user's follow list to the server in one request; a NetworkException is only printed,
 * and no listener is notified of success or failure.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.user.UpLoadUserFollowListBuilder;
import com.raldeza.bobo.api.user.UploadUserFollowListResponse;

import java.util.List;

class UploadFollowListTask implements Runnable {

    /**
     * Raw List, passed to the request builder unchanged.
     */
    final List followList;
    final FriendHelper model;

    final long userId;

    UploadFollowListTask(FriendHelper model, long userId, List followList) {
        this.model = model;
        this.userId = userId;
        this.followList = followList;
    }

    @Override
    public void run() {
        try {
            UploadUserFollowListResponse response = InternetClient.execute(model.appContext,
                    new UpLoadUserFollowListBuilder(userId, followList).getRequest());
        } catch (NetworkException ne) {
            ne.printStackTrace();
        }

    }
}
