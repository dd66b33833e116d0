/*
 * Handles pull-to-refresh for a user who is not logged in: the first refresh loads the default
 * feed, and later refreshes and load-more requests send the user to log in.
 */
package com.raldeza.bobo.fragment;

import com.raldeza.bobo.view.RefreshListener;

class DCFeedLoginRefreshListener implements RefreshListener {
	final DCFeedFragment fragment;

	DCFeedLoginRefreshListener(final DCFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.mPlayer.stop();
		// The flag is cleared after the first load, so each later pull goes to login.
		if (fragment.mIsFirstTimeRefresh) {
			fragment.startGetDefaultFeedList();
			fragment.mIsFirstTimeRefresh = false;
		} else {
			// Both spinners are stopped before going to login, so the list does not stay in a
			// loading state.
			fragment.mHolder.mFeedListView.onRefreshComplete();
			fragment.mHolder.mFeedListView.onLoadMoreComplete();
			fragment.enterLoginPage();
		}
	}

	@Override
	public void onLoadMore() {
		fragment.mHolder.mFeedListView.onLoadMoreComplete();
		fragment.enterLoginPage();
	}
}
