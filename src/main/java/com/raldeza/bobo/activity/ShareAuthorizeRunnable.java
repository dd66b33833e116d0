/*
 * Authorize action of the arg2 == 2 expired-token dialog: asks the share controller to run
 * authorizeWeibo with the activity's shareData.
 */
package com.raldeza.bobo.activity;

class ShareAuthorizeRunnable implements Runnable {
    
    final ShareResponseHandler owner;
    
    ShareAuthorizeRunnable(ShareResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.shareController.authorizeWeibo(owner.activity, owner.activity.shareData);
    }

}
