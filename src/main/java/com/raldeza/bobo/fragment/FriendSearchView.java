/*
 * SearchView subclass that keeps a reference to its search fragment. Its detach override only
 * calls the superclass, so detaching behaves as in SearchView.
 */
package com.raldeza.bobo.fragment;

import android.content.Context;

import com.actionbarsherlock.widget.SearchView;

class FriendSearchView extends SearchView {
	final FriendSearchFragment friendSearchFragment;

	public FriendSearchView(FriendSearchFragment fragment, Context context) {
		super(context);
		this.friendSearchFragment = fragment;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
