package com.raldeza.bobo.activity;

/**
 * Dialog action that starts a Facebook login with the pending share data.
 */
class ShareLoginRunnable implements Runnable {
    
    final ShareResponseHandler owner;
    
    ShareLoginRunnable(ShareResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.shareController.authorizeRenren(owner.activity, owner.activity.shareData);
    }

}
