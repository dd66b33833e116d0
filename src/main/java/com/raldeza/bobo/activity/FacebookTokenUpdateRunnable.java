/*
 * Runs on the UI thread through runOnUiThread: shows the update_token_tips dialog, then passes the
 * new token with type 1 to the feed model's updateToken.
 */
package com.raldeza.bobo.activity;

import com.raldeza.bobo.R;

class FacebookTokenUpdateRunnable implements Runnable {
    
    final FacebookAuthListener owner;
    final String token;
    
    FacebookTokenUpdateRunnable(FacebookAuthListener owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        owner.activity.tipsDialog.show(owner.activity, owner.activity.resources.getString(R.string.update_token_tips));
        owner.activity.feedModel.updateToken(token, 1);
    }

}
