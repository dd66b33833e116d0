/*
 * Forwards each player message to the matching method of the adapter's playback callback, chosen
 * by the message's what value against IFeedAdapter's command ids.
 */
package com.raldeza.bobo.adapter;

import android.os.Handler;
import android.os.Message;

import utils.common.CommandDispatcher;

class FeedMessageHandler extends Handler {
	final FeedListAdapter adapter;

	FeedMessageHandler(FeedListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void dispatchMessage(Message msg) {
		CommandDispatcher.dispatch(msg.what, adapter.commandTarget,
				IFeedAdapter.class, msg);
	}

}
