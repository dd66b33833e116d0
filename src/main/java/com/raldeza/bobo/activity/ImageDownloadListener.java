/*
 * Download listener that keeps the activity's firstLoad flag in step: true when a visible range is
 * reported, false once downloading completes.
 */
package com.raldeza.bobo.activity;

import com.plugin.common.utils.LogUtil;

import calriren.views.OnDownloadChangeListener;

class ImageDownloadListener
	implements OnDownloadChangeListener
{
	final SuggestFriendsActivity activity;

    ImageDownloadListener(SuggestFriendsActivity suggestFriendsActivity)
    {
		activity = suggestFriendsActivity;
	}

	@Override
	public void onComplete()
	{
		activity.firstLoad = false;
		LogUtil.printWarning("imagedownload", "onStopDownlod");
	}

	@Override
	public void onVisibleRange(int i, int j)
	{
		activity.firstLoad = true;
		LogUtil.printWarning("notify", "onNotifyDownloadChange");
		// The list is redrawn while firstLoad is true; adapter must already be set when this
		// fires.
		activity.adapter.notifyDataSetChanged();
	}
}
