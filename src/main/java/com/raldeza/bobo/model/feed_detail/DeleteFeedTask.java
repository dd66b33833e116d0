/*
 * Requests deletion of the helper's feed from the server. A failing result is broadcast at once as
 * -1. Success is not broadcast here; it is handed to DeleteFeedCleanupTask, which updates local
 * data before signalling 0.
 */
package com.raldeza.bobo.model.feed_detail;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.feed.FeedDeleteBuilder;
import com.raldeza.bobo.api.feed.FeedDeleteResponse;

class DeleteFeedTask implements Runnable {
	final FeedDetailHelper helper;
	DeleteFeedTask(final FeedDetailHelper helper) {
		this.helper = helper;
	}

	@Override 
	public void run() {
		try {
			FeedDeleteResponse response = InternetClient.execute(helper.context, new FeedDeleteBuilder(helper.feedId).getRequest());
			if (response != null) {
				LogUtil.printDebugTag("FeedDetailHelper", "[[deleteFeed:ret=]]" + response.result);
				// This task is passed to the cleanup so the cleanup can reach the helper's feedId
				// and broadcasters through deleteTask.helper.
				if (response.result == 0) {
					// local cleanup runs on the main thread
					helper.mainHandler.post(new DeleteFeedCleanupTask(this));
				} else {
					helper.deleteFeedListener.broadcastArgs(-1, -1, null);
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
