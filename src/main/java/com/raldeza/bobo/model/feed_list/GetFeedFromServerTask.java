/*
 * Cancellable wrapper that runs the data instance's mGetFeedFromServerRunnable and keeps a
 * reference to that instance.
 */
package com.raldeza.bobo.model.feed_list;

import com.plugin.common.utils.CancellableRunnable;

class GetFeedFromServerTask extends CancellableRunnable {
    
    final FeedDataInstance dataInstance;

    public GetFeedFromServerTask(FeedDataInstance dataInstance) {
        super(dataInstance.mGetFeedFromServerRunnable);
        
        this.dataInstance = dataInstance;
    }
}
