/*
 * Routes every message to the fragment's mProfileImpl through CommandDispatcher, keyed by msg.what
 * and typed as IProfileFragment.
 */
package com.raldeza.bobo.fragment;

import android.os.Handler;
import android.os.Message;

import utils.common.CommandDispatcher;

class ProfileHandler extends Handler {
	final DCProfileFragment fragment;
	
	ProfileHandler(DCProfileFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) { 
		CommandDispatcher.dispatch(msg.what, this.fragment.mProfileImpl, IProfileFragment.class, msg);
	}
}
