/*
 * Chooses the source of the feed from the try-it flag: a server fetch for a normal user, or the
 * default feed in try-it mode.
 */
package com.raldeza.bobo.fragment;

import com.raldeza.bobo.view.RefreshListener;

class DCFeedTryItRefreshListener implements RefreshListener {
	final DCFeedFragment fragment;

	DCFeedTryItRefreshListener(final DCFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.mPlayer.stop();
		if (!fragment.mIsTryIt) {
			fragment.startGetFeedListFromServer();
		} else {
			fragment.startGetDefaultFeedList();
		}
	}

	@Override
	public void onLoadMore() {
		// In try-it mode a load-more request is ignored and the spinner is not stopped here.
		if (!fragment.mIsTryIt) {
			fragment.startGetMoreFromServer();
		}
	}
}
