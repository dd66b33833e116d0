/*
 * Runnable that shows the suggestion loading view, starts the loading animation and calls
 * refreshList(false) on the fragment. It touches views, so it must run on the UI thread.
 */
package com.raldeza.bobo.fragment;

import android.view.View;

class FriendFindLoadTask implements Runnable {
	final FriendFindFragment friendFindFragment;

	FriendFindLoadTask(FriendFindFragment fragment) {
		this.friendFindFragment = fragment;
	}

	@Override
	public void run() {
		friendFindFragment.mHeadViewHolder.mSuggestLoadReg
				.setVisibility(View.VISIBLE);
		friendFindFragment.initLoadingAnim();
		friendFindFragment.refreshList(false);
	}
}
