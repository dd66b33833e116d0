package com.raldeza.bobo.model.friend_list;

import com.plugin.common.utils.LogUtil;

import calriren.views.ScrollEventCallback;

/**
 * Turns scroll events into the adapter's loadAvatars flag. A visible-range event switches avatar
 * loading on and refreshes the list; completion switches it off without a refresh.
 */
class ImageDownloadListener implements ScrollEventCallback {

    final FriendListAdapter adapter;

    ImageDownloadListener(FriendListAdapter adapterp) {
        this.adapter=adapterp;
    }

    @Override
    public void onComplete() {
        adapter.loadAvatars = false;
        LogUtil.printWarning("imagedownload", "onStopDownlod");
    }

    @Override
    public void onVisibleRange(int minFirstVisibleItem, int maxFirstVisibleItem) {
        adapter.loadAvatars = true;
        LogUtil.printWarning("notify","onNotifyDownloadChange");
        adapter.notifyDataSetChanged();
    }
}
