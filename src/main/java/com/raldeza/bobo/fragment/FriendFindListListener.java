/*
 * Refresh listener for the friend-find list: pull-to-refresh calls refreshList(true) and load-more
 * calls refreshList(false).
 */
package com.raldeza.bobo.fragment;

import com.raldeza.bobo.view.RefreshListener;

class FriendFindListListener implements RefreshListener {
	final FriendFindFragment friendFindFragment;

	FriendFindListListener(FriendFindFragment fragment) {
		this.friendFindFragment = fragment;
	}

	@Override
	public void onRefresh() {
		// mRefreshNow blocks a second refresh while one is pending. The model callback clears it
		// when page 1 arrives, fails or hits a network error.
		if (!friendFindFragment.mRefreshNow) {
			friendFindFragment.mRefreshNow = true;
			friendFindFragment.refreshList(true);
		}
	}

	@Override
	public void onLoadMore() {
		friendFindFragment.refreshList(false);
	}
}
