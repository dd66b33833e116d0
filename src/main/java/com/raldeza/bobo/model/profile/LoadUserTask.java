/*
 * Fetches one user's details from the server and passes the response to the model's loadFFInfo. A
 * null response or a NetworkException instead broadcasts profile_get_feed_failed with -1 to the
 * user listeners. Unlike the feed tasks, nothing here goes through the handler.
 */
package com.raldeza.bobo.model.profile;

import com.raldeza.bobo.R;
import com.raldeza.bobo.api.user.UserGetUserBuilder;
import com.raldeza.bobo.api.user.UsetGetUserResponse;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;

class LoadUserTask implements Runnable {

    final ProfileModel model;
    final long userId;

    LoadUserTask(ProfileModel model, long userId) {
        this.model = model;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            // sendRequest returns the response on this thread, so this task must run off the main
            // thread.
            UsetGetUserResponse response = InternetClient.sendRequest(model.mContext,
                new UserGetUserBuilder(this.userId).getRequest());
            if(response != null) {
                this.model.loadFFInfo(response);
            } else {
                this.model.mUserGotHandlerListener.broadcastArgs(R.id.profile_get_feed_failed, -1, null);
            }
        } catch (NetworkException e) {
            this.model.mUserGotHandlerListener.broadcastArgs(R.id.profile_get_feed_failed, -1, null);
        }
    }
}
