/*
 * Passes every message to the fragment's implementation object through the command dispatcher,
 * keyed by the message's what value.
 */
package com.raldeza.bobo.fragment;

import android.os.Handler;
import android.os.Message;

import utils.common.CommandDispatcher;

class DCFeedHandler extends Handler {
	final DCFeedFragment fragment;

	DCFeedHandler(final DCFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Dispatch goes through the list interface type, so what must match a command that the
		// interface declares.
		CommandDispatcher.dispatch(msg.what, fragment.mImpl, IFeedListFragment.class, msg);
	}
}
