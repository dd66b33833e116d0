/*
 * Sends a delete request for one comment of the helper's feed and reports the outcome on
 * deleteCommentListener, with status 0 for result 0 and -1 for every other result. commentId is
 * passed as the payload so the receiver can tell which comment the result belongs to.
 */
package com.raldeza.bobo.model.feed_detail;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.feed.FeedDeleteCommentBuilder;
import com.raldeza.bobo.api.feed.FeedDeleteCommentResponse;

class DeleteCommentTask implements Runnable {
	final FeedDetailHelper helper;final long commentId;
	DeleteCommentTask(final FeedDetailHelper helper, final long commentId) {
		this.helper = helper;
		this.commentId = commentId;
	}

	@Override 
	public void run() {
		try {
			FeedDeleteCommentResponse response = InternetClient.execute(helper.context, new FeedDeleteCommentBuilder(helper.feedId, commentId).getRequest());
			if (response != null) {
				LogUtil.printDebugTag("FeedDetailHelper", "[[deleteComment:ret=]]" + response.result);
				if (response.result == 0) {
					helper.deleteCommentListener.broadcastArgs(0, -1, commentId);
				} else {
					helper.deleteCommentListener.broadcastArgs(-1, -1, commentId);
				}
			} else {
				// A null response carries no commentId, only the generic -1 error.
				helper.defaultErrorListener.broadcastArgs(-1, -1, null);
			}
		} catch (NetworkException e) {
			e.printStackTrace();
			helper.networkErrorListener.broadcastArgs(e.getErrorCode(), -1, null);
		}
	}
}
