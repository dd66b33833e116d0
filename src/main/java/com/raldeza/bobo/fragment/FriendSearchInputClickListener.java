/*
 * View click listener that calls showInput() on the search fragment for every click, whichever
 * view was clicked.
 */
package com.raldeza.bobo.fragment;

import android.view.View;

class FriendSearchInputClickListener implements View.OnClickListener {
	final FriendSearchFragment friendSearchFragment;

	FriendSearchInputClickListener(FriendSearchFragment fragment) {
		this.friendSearchFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		friendSearchFragment.showInput();

	}
}
