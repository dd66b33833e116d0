/*
 * Loads the next page of comments from the cursor that the previous load left in helper.timestamp.
 * It then advances that cursor to the response's timestamp and broadcasts the list and a 1 or 0
 * hasMore flag on moreCommentsListener.
 */
package com.raldeza.bobo.model.feed_detail;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.feed.FeedGetCommentsBuilder;
import com.raldeza.bobo.api.feed.FeedGetCommentsResponse;

class GetMoreCommentsTask implements Runnable {
	final FeedDetailHelper helper;final int type;
	GetMoreCommentsTask(final FeedDetailHelper helper, final int type) {
		this.helper = helper;
		this.type = type;
	}

	@Override 
	public void run() {
		try {
			FeedGetCommentsResponse response = InternetClient.execute(helper.context, new FeedGetCommentsBuilder(helper.feedId, type, helper.timestamp).getRequest());
			if (response != null) {
				int hasMore = response.hasMore ? 1 : 0;
				// The cursor is stored before broadcasting, so a further load that a receiver
				// starts will use the new value.
				helper.timestamp = response.timestamp;
				helper.moreCommentsListener.broadcastArgs(0, hasMore, response.commentList);
			} else {
				helper.defaultErrorListener.broadcastArgs(-1, -1, null);
			}
		} catch (NetworkException e) {
			e.printStackTrace();
			helper.networkErrorListener.broadcastArgs(e.getErrorCode(), -1, null);
		}
	}
}
