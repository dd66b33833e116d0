/*
 * Refresh listener for the search result list: pull-to-refresh calls refreshList(true) and
 * load-more calls refreshList(false).
 */
package com.raldeza.bobo.fragment;

import com.raldeza.bobo.view.RefreshListener;

class FriendSearchListListener implements RefreshListener {
	final FriendSearchFragment friendSearchFragment;

	FriendSearchListListener(FriendSearchFragment fragment) {
		this.friendSearchFragment = fragment;
	}

	@Override
	public void onRefresh() {
		// mRefreshNow blocks overlapping refreshes; the search model callback resets it when page
		// 1 completes, fails or hits a network error.
		if (!friendSearchFragment.mRefreshNow) {
			friendSearchFragment.mRefreshNow = true;
			friendSearchFragment.refreshList(true);
		}
	}

	@Override
	public void onLoadMore() {
		friendSearchFragment.refreshList(false);
	}
}
