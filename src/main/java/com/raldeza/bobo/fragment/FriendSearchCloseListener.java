/*
 * Search-close listener that clears the list-shown and more-pages flags and updates the list
 * loading view. Returning false leaves the SearchView's own close handling in place.
 */
package com.raldeza.bobo.fragment;

import com.actionbarsherlock.widget.SearchView.OnCloseListener;

class FriendSearchCloseListener implements OnCloseListener {
	final FriendSearchFragment friendSearchFragment;

	FriendSearchCloseListener(FriendSearchFragment fragment) {
		this.friendSearchFragment = fragment;
	}

	@Override
	public boolean onClose() {
		friendSearchFragment.mHasListShow = false;
		friendSearchFragment.mHasMoreList = false;
		friendSearchFragment.setListLoadShow();
		return false;
	}
}
