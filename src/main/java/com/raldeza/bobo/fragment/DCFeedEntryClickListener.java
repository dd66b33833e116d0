/*
 * Sends a click on the feed's entry to the login page while in try-it mode and to the messages
 * page otherwise.
 */
package com.raldeza.bobo.fragment;

import android.view.View;

class DCFeedEntryClickListener implements View.OnClickListener {
	final DCFeedFragment fragment;

	DCFeedEntryClickListener(final DCFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.mIsTryIt) {
			fragment.enterLoginPage();
		} else {
			fragment.enterMsgPage();
		}
	}
}
