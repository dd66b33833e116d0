/*
 * Fetches the feed from the server on a pool thread and broadcasts response.feed with status 0 on
 * getFeedListener. A null response or a NetworkException goes to the shared error broadcasters
 * instead.
 */
package com.raldeza.bobo.model.feed_detail;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.feed.FeedGetFeedBuilder;
import com.raldeza.bobo.api.feed.FeedGetFeedResponse;

class GetFeedTask implements Runnable {
	final FeedDetailHelper helper;final long feedId;
	GetFeedTask(final FeedDetailHelper helper, final long feedId) {
		this.helper = helper;
		this.feedId = feedId;
	}

	@Override 
	public void run() {
		try {
			// Both the helper's feedId and this task's feedId go into the request builder.
			FeedGetFeedResponse response = InternetClient.execute(helper.context, new FeedGetFeedBuilder(helper.feedId, feedId).getRequest());
			if (response != null) {
				LogUtil.printDebugTag("FeedDetailHelper", "[[getFeed:from server ret=" + response.toString() + "]]");
				helper.getFeedListener.broadcastArgs(0, -1, response.feed);
			} else {
				helper.defaultErrorListener.broadcastArgs(-1, -1, null);
			}
		} catch (NetworkException e) {
			e.printStackTrace();
			helper.networkErrorListener.broadcastArgs(e.getErrorCode(), -1, null);
		}
	}
}
