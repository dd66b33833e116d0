/*
 * Loads the next page of up to 20 feeds for one user, starting from the owner's saved timestamp,
 * and reports to the owner's handler. Success sends message 4 with arg1 set to 1 when more pages
 * exist and the list as obj. A null response or any exception sends 5 with an ErrorResponse.
 * Queued messages of the same kind are removed first, so only the latest result is handled.
 */
package com.raldeza.bobo.model.profile;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.ErrorResponse;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.feed.FeedGetByPersonBuilder;
import com.raldeza.bobo.api.feed.FeedGetByPersonResponse;

import java.util.ArrayList;
import java.util.Arrays;

class FeedLoadMore implements Runnable {
	final OtherProfileModel owner;
	final long userId;

	FeedLoadMore(OtherProfileModel model, long uid) {
		owner = model;
		userId = uid;
	}

	@Override
	public void run() {
		try {
			FeedGetByPersonResponse response = InternetClient.request(owner.context,
					new FeedGetByPersonBuilder(userId, 20, owner.timestamp)
				.getRequest());
			if (response != null) {
				response.setRequestId(userId);
				ArrayList<Feed> voiceList;
				if (response.mFeedList == null) {
					voiceList = new ArrayList<Feed>();
				} else {
					Feed feed[] = response.mFeedList;
					voiceList = new ArrayList<Feed>(Arrays.asList(feed));
				}
				// 4: load more succeeded
				owner.handler.removeMessages(4);
				owner.handler.sendMessage(owner.handler.obtainMessage(
						4,response.mHasMore?1:0,
						0, voiceList));
				// Stored after the message is sent, as the starting point for the next page.
				owner.timestamp = response.mTimestamp;
			} else {
				ErrorResponse err = new ErrorResponse(userId);
				// 5: load more failed
				owner.handler.removeMessages(5);
				owner.handler.sendMessage(owner.handler.obtainMessage(
						5, err));

			}
		} catch (Exception e) {
			ErrorResponse err = new ErrorResponse(userId);
			owner.handler.removeMessages(5);
			owner.handler.sendMessage(owner.handler.obtainMessage(
					5, err));
		}

	}
}
