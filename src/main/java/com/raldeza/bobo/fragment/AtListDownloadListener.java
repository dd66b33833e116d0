/*
 * Switches avatar downloading in the mention list on and off from scroll events by setting the
 * fragment's shared flag, which the adapter reads when it binds each row.
 */
package com.raldeza.bobo.fragment;

import com.plugin.common.utils.LogUtil;

import calriren.views.ScrollEventCallback;

class AtListDownloadListener implements ScrollEventCallback {
	final AtListFragment	fragment;

	AtListDownloadListener(final AtListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete() {
		// Turns downloads off without redrawing, so rows already shown keep their images.
		fragment.mIsDownloadImage = false;
		LogUtil.printWarning("imagedownload", "onStopDownlod");
	}

	@Override
	public void onVisibleRange(int first, int last) {
		// Turns downloads on and then redraws, so the visible rows start loading their avatars.
		fragment.mIsDownloadImage = true;
		LogUtil.printWarning("notify", "onNotifyDownloadChange");
		fragment.mAtListAdapter.notifyDataSetChanged();
	}
}
