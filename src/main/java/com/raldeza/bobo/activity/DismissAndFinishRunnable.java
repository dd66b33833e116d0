/*
 * Closes the shared TipsDialog instance and then finishes the share activity; ShareResponseHandler
 * posts it 500 ms after a code 200 response.
 */
package com.raldeza.bobo.activity;

import com.raldeza.bobo.utils.TipsDialog;

class DismissAndFinishRunnable implements Runnable {
    
    final ShareResponseHandler owner;
    
    DismissAndFinishRunnable(ShareResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TipsDialog.getInstance().dismiss();
        owner.activity.finish();
    }

}
