/*
 * Links list scrolling to image loading and refreshes: every reported visible range switches the
 * adapter's loadImages flag on, and onComplete switches it off.
 */
package com.raldeza.bobo.adapter;

import com.plugin.common.utils.LogUtil;

import calriren.views.ScrollEventCallback;

class FeedScrollCallback implements ScrollEventCallback {

    final FeedListAdapter adapter;

    FeedScrollCallback(FeedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete() {
        adapter.loadImages = false;
        LogUtil.printWarning("imagedownload", "onStopDownlod");
    }

    @Override
    public void onVisibleRange(int start, int end) {
        adapter.loadImages = true;
        // The list is refreshed only when isRangeNotReady returns true and notifyTask is checked;
        // in every other case nothing is redrawn.
        if (adapter.isRangeNotReady(start, end)) {
            if (adapter.notifyTask.isChecked()) {
                LogUtil.printWarning("notify", "----notify");
                adapter.notifyDataSetChanged();
            }
        } else {
            LogUtil.printWarning("notify", "----not to notify");
        }
    }
}
