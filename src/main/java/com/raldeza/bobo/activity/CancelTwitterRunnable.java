/*
 * Cancel action for the arg2 == 2 dialog built in ShareResponseHandler; its run method does
 * nothing.
 */
package com.raldeza.bobo.activity;

class CancelTwitterRunnable implements Runnable {
    
    final ShareResponseHandler owner;
    
    CancelTwitterRunnable(ShareResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        
    }

}
