/*
 * Shares a feed with a message to one SNS provider chosen by snsType. It reads that provider's
 * result code from the response and broadcasts it on shareListener, with snsType as the second
 * argument.
 */
package com.raldeza.bobo.model.feed_detail;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.sns.SNSShareRequestBuilder;
import com.raldeza.bobo.api.sns.SNSShareResponse;
import com.raldeza.bobo.api.sns.SnsProvider;

class ShareToSnsTask implements Runnable {
	final FeedDetailHelper helper;final long feedId;final String message;final int snsType;
	ShareToSnsTask(final FeedDetailHelper helper, final long feedId, final String message, final int snsType) {
		this.helper = helper;
		this.feedId = feedId;
		this.message = message;
		this.snsType = snsType;
	}

	@Override 
	public void run() {
		try {
			SNSShareResponse response = InternetClient.execute(helper.context, new SNSShareRequestBuilder(helper.feedId, feedId, message, snsType, 0).getRequest());
			if (response != null) {
				// ret stays 0 when snsType is neither 1 nor 2, and the switch turns that into 100.
				int ret = 0;
				// snsType decides which provider's result code is read from the single response.
				if (snsType == 1) {
					ret = response.getResultCode(SnsProvider.TYPE_RENREN);
				} else if (snsType == 2) {
					ret = response.getResultCode(SnsProvider.TYPE_WEIBO);
				}
				LogUtil.printDebugTag("FeedDetailHelper", "[[shareToSNS: snsType=" + snsType + ",renren=" + response.renren + " weibo=" + response.weibo + "]]");
				// Codes 101 to 105 and 200 are forwarded unchanged, and every other code,
				// including 0, becomes 100. For example, snsType 2 with a weibo code of 103
				// broadcasts (103, 2, null), while a code of 0 broadcasts (100, 2, null).
				switch (ret) {
				case 101:
					helper.shareListener.broadcastArgs(101, snsType, null);
					break;
				case 102:
					helper.shareListener.broadcastArgs(102, snsType, null);
					break;
				case 103:
					helper.shareListener.broadcastArgs(103, snsType, null);
					break;
				case 104:
					helper.shareListener.broadcastArgs(104, snsType, null);
					break;
				case 105:
					helper.shareListener.broadcastArgs(105, snsType, null);
					break;
				case 200:
					helper.shareListener.broadcastArgs(200, snsType, null);
					break;
				default:
					helper.shareListener.broadcastArgs(100, snsType, null);
					break;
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
