/*
 * Loads the first page of comments of the given type for the helper's feed. It resets
 * helper.timestamp to 0 and requests from that cursor. It then stores the returned timestamp for
 * GetMoreCommentsTask and broadcasts the comment list, with hasMore as 1 or 0.
 */
package com.raldeza.bobo.model.feed_detail;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.feed.FeedGetCommentsBuilder;
import com.raldeza.bobo.api.feed.FeedGetCommentsResponse;

class GetCommentsTask implements Runnable {
	final FeedDetailHelper helper;final int type;
	GetCommentsTask(final FeedDetailHelper helper, final int type) {
		this.helper = helper;
		this.type = type;
	}

	@Override 
	public void run() {
		try {
			// The cursor is reset before the request is built, so a reload always starts from the
			// beginning whatever paging came before.
			helper.timestamp = 0;
			FeedGetCommentsResponse response = InternetClient.execute(helper.context, new FeedGetCommentsBuilder(helper.feedId, type, helper.timestamp).getRequest());
			if (response != null) {
				int hasMore = response.hasMore ? 1 : 0;
				helper.timestamp = response.timestamp;
				helper.commentsListener.broadcastArgs(0, hasMore, response.commentList);
			} else {
				helper.defaultErrorListener.broadcastArgs(-1, -1, null);
			}
		} catch (NetworkException e) {
			e.printStackTrace();
			helper.networkErrorListener.broadcastArgs(e.getErrorCode(), -1, null);
		}
	}
}
