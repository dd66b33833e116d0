/*
 * Cancel action for the arg2 == 1 dialog built in ShareResponseHandler; its run method does
 * nothing.
 */
package com.raldeza.bobo.activity;

class CancelFacebookRunnable implements Runnable {
    
    final ShareResponseHandler owner;
    
    CancelFacebookRunnable(ShareResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        
    }

}
