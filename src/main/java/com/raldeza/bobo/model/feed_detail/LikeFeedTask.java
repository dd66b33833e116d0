/*
 * Sends a like request of the given type for a feed. It broadcasts on likeListener with status 0
 * when the server result is 0 and -1 for any other result, with no payload.
 */
package com.raldeza.bobo.model.feed_detail;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.feed.FeedLikeBuilder;
import com.raldeza.bobo.api.feed.FeedLikeResponse;

class LikeFeedTask implements Runnable {
	final FeedDetailHelper helper;final long feedId;final int type;
	LikeFeedTask(final FeedDetailHelper helper, final long feedId, final int type) {
		this.helper = helper;
		this.feedId = feedId;
		this.type = type;
	}

	@Override 
	public void run() {
		try {
			// The request gets helper.feedId and the caller's feedId, followed by type; for
			// example, likeFeed(5, 1) on a helper for feed 5 builds FeedLikeBuilder(5, 5, 1).
			FeedLikeResponse response = InternetClient.execute(helper.context, new FeedLikeBuilder(helper.feedId, feedId, type).getRequest());
			if (response != null) {
				LogUtil.printDebugTag("FeedDetailHelper", "[[likeFeed:ret=]]" + response.result);
				if (response.result == 0) {
					helper.likeListener.broadcastArgs(0, -1, null);
				} else {
					helper.likeListener.broadcastArgs(-1, -1, null);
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
