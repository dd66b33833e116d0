/*
 * Pull listener for D_FriendFragment. It starts a refresh only when mRefreshNow is false and sets
 * that flag, and load-more always requests data.
 */
package com.raldeza.bobo.fragment;

import com.raldeza.bobo.view.RefreshListener;

class FriendPullListener implements RefreshListener {
	final D_FriendFragment fragment;
	
	FriendPullListener(D_FriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (!fragment.mRefreshNow) {
			fragment.mRefreshNow = true;
			fragment.refreshList(true);
		}

	}

	@Override
	public void onLoadMore() {
		
		fragment.refreshList(false);
		fragment.mListView.setLoadMoreViewVisible(fragment.mHasMoreList);
	}
}
