/*
 * Submits a report on a feed, with a type and free text, and relays the server result on
 * reportListener. Results 0, -1 and 1 are passed through unchanged as the status.
 */
package com.raldeza.bobo.model.feed_detail;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.feed.FeedReportBuilder;
import com.raldeza.bobo.api.feed.FeedReportResponse;

class ReportFeedTask implements Runnable {
	/**
	 * content holds the text given to FeedDetailHelper.reportFeed as others.
	 */
	final FeedDetailHelper helper;final long feedId;final int type;final String content;
	ReportFeedTask(final FeedDetailHelper helper, final long feedId, final int type, final String content) {
		this.helper = helper;
		this.feedId = feedId;
		this.type = type;
		this.content = content;
	}

	@Override 
	public void run() {
		try {
			FeedReportResponse response = InternetClient.execute(helper.context, new FeedReportBuilder(helper.feedId, feedId, type, content).getRequest());
			if (response != null) {
				if (response.result == 0) {
					helper.reportListener.broadcastArgs(0, -1, null);
				} else if (response.result == -1) {
					helper.reportListener.broadcastArgs(-1, -1, null);
				} else if (response.result == 1) {
					helper.reportListener.broadcastArgs(1, -1, null);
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
