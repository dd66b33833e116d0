/*
 * Handler that passes each message's what code, the fragment's mCommand target, the
 * IFriendFindFragment interface and the message to CommandDispatcher.dispatch. It runs on the
 * Looper thread it was created on.
 */
package com.raldeza.bobo.fragment;

import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.fragment.FriendBaseFragment.IFriendFindFragment;

import utils.common.CommandDispatcher;

class FriendFindHandler extends Handler {
	final FriendFindFragment friendFindFragment;

	FriendFindHandler(FriendFindFragment fragment) {
		this.friendFindFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		CommandDispatcher.dispatch(msg.what,
				friendFindFragment.mCommand, IFriendFindFragment.class, msg);
	}
}
