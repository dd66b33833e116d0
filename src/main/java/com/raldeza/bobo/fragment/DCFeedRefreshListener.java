/*
 * Handles refresh and load-more for a logged-in user by fetching from the server.
 */
package com.raldeza.bobo.fragment;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.view.RefreshListener;

class DCFeedRefreshListener implements RefreshListener {
	final DCFeedFragment fragment;

	DCFeedRefreshListener(final DCFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		LogUtil.printWarning("play", "onRefresh 1");
		// Playback is stopped before the reload, so audio does not continue from an item that is
		// about to be replaced.
		fragment.mPlayer.stop();
		fragment.startGetFeedListFromServer();
	}

	@Override
	public void onLoadMore() {
		fragment.startGetMoreFromServer();
	}
}
