package com.raldeza.bobo.activity;

import com.plugin.common.utils.LogUtil;

import calriren.views.ScrollEventCallback;

/**
 * Toggles activity.imageDownloading, which the adapter passes to each avatar's loadImage call.
 */
class NotifyDownloadCallback implements ScrollEventCallback {

    final NotifyCenterActivity activity;

    NotifyDownloadCallback(NotifyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.imageDownloading = false;
        LogUtil.printWarning("imagedownload", "onStopDownlod");
    }

    @Override
    public void onVisibleRange(int startPosition, int endPosition) {
        // Rows in the new visible range are rebound with the flag set to true.
        activity.imageDownloading = true;
        LogUtil.printWarning("notify", "onNotifyDownloadChange");
        activity.adapter.notifyDataSetChanged();
    }
}
