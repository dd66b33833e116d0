/*
 * Sends an SNS token update for the given type. It reports on updateTokenListener with status 0
 * for result 0 and -1 otherwise, echoing type as the second argument so the receiver knows which
 * SNS the update was for.
 */
package com.raldeza.bobo.model.feed_detail;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.sns.SNSUpdateTokenRequestBuilder;
import com.raldeza.bobo.api.sns.SNSUpdateTokenResponse;

class UpdateTokenTask implements Runnable {
	final FeedDetailHelper helper;final String token;final int type;
	UpdateTokenTask(final FeedDetailHelper helper, final String token, final int type) {
		this.helper = helper;
		this.token = token;
		this.type = type;
	}

	@Override 
	public void run() {
		try {
			// Unlike the feed tasks, this request uses neither helper.feedId nor any other feed
			// id.
			SNSUpdateTokenResponse response = InternetClient.execute(helper.context, new SNSUpdateTokenRequestBuilder(token, type).getRequest());
			if (response != null) {
				if (response.result == 0) {
					helper.updateTokenListener.broadcastArgs(0, type, null);
				} else {
					helper.updateTokenListener.broadcastArgs(-1, type, null);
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
