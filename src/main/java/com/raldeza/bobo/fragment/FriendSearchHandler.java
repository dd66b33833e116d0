/*
 * Handler that passes each message's what code, the fragment's mCommand target, the
 * IFriendSearchFragment interface and the message to CommandDispatcher.dispatch. It runs on the
 * Looper thread it was created on.
 */
package com.raldeza.bobo.fragment;

import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.fragment.FriendBaseFragment.IFriendSearchFragment;

import utils.common.CommandDispatcher;

class FriendSearchHandler extends Handler {
	final FriendSearchFragment friendSearchFragment;

	FriendSearchHandler(FriendSearchFragment fragment) {
		this.friendSearchFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		CommandDispatcher.dispatch(msg.what,
				friendSearchFragment.mCommand, IFriendSearchFragment.class, msg);
	}
}
