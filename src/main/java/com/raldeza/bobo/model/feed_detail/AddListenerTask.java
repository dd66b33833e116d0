/*
 * Asks the server to add a listener to the helper's feed, blocking this pool thread until
 * InternetClient returns or throws. Result 0 or 1 is passed through as the status on
 * addListenerListener, and any other result becomes -1. A null response goes to
 * defaultErrorListener, and a NetworkException goes to networkErrorListener with its error code.
 */
package com.raldeza.bobo.model.feed_detail;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.feed.FeedAddListenerBuilder;
import com.raldeza.bobo.api.feed.FeedAddListenerResponse;

class AddListenerTask implements Runnable {
	final FeedDetailHelper helper;
	AddListenerTask(final FeedDetailHelper helper) {
		this.helper = helper;
	}

	@Override 
	public void run() {
		try {
			FeedAddListenerResponse response = InternetClient.execute(helper.context, new FeedAddListenerBuilder(helper.feedId).getRequest());
			if (response != null) {
				LogUtil.printDebugTag("FeedDetailHelper", "[[addListener:ret=]]" + response.result);
				// Status 0 and 1 are kept apart so the receiver can react to each one on its own.
				if (response.result == 0) {
					helper.addListenerListener.broadcastArgs(0, -1, null);
				} else if (response.result == 1) {
					helper.addListenerListener.broadcastArgs(1, -1, null);
				} else {
					helper.addListenerListener.broadcastArgs(-1, -1, null);
				}
			} else {
				helper.defaultErrorListener.broadcastArgs(-1, -1, null);
			}
		} catch (NetworkException e) {
			e.printStackTrace();
			helper.networkErrorListener.broadcastArgs(e.getErrorCode(), -1, null);
		}
	}
}
