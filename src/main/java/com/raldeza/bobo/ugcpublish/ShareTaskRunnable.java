/*
 * Wraps one call to FeedRequestProxy.shareToSns with a fixed item and fixed share-type bits, so
 * that the share can run on a pool thread instead of the uploading one.
 */
package com.raldeza.bobo.ugcpublish;

class ShareTaskRunnable implements Runnable {
    final FeedPublishItem item;
    final int shareType;
    final FeedRequestProxy owner;
    ShareTaskRunnable(FeedRequestProxy owner, FeedPublishItem item, int shareType) {
        this.owner = owner;
        this.item = item;
        this.shareType = shareType;
    }
    @Override
    public void run() {
        owner.shareToSns(item, shareType);
    }
}
