/*
 * Reloads the first page of up to 20 feeds for one user by passing timestamp 0, and reports to the
 * owner's handler. Success sends message 1 with arg1 set to 1 when more pages exist and the list
 * as obj. It then stores the response timestamp so FeedLoadMore continues after this page. A null
 * response or a NetworkException sends 3 with an ErrorResponse; other exceptions are not caught
 * here.
 */
package com.raldeza.bobo.model.profile;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.ErrorResponse;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.feed.FeedGetByPersonBuilder;
import com.raldeza.bobo.api.feed.FeedGetByPersonResponse;

import java.util.ArrayList;
import java.util.Arrays;

class FeedRefresher implements Runnable {
	final OtherProfileModel owner;
	final long userId;

	FeedRefresher(OtherProfileModel model, long uid) {
		owner = model;
		userId = uid;
	}

	@Override
	public void run() {
		try {
			FeedGetByPersonResponse response = InternetClient.request(owner.context,
					new FeedGetByPersonBuilder(userId, 20, 0)
				.getRequest());
			if (response != null) {
				response.setRequestId(userId);
				ArrayList<Feed> voiceList;
				// A null list becomes an empty one, so the handler always receives a list.
				if (response.mFeedList == null) {
					voiceList = new ArrayList<Feed>();
				} else {
					Feed feed[] = response.mFeedList;
					voiceList = new ArrayList<Feed>(Arrays.asList(feed));
				}
				// 1: refresh succeeded
				owner.handler.removeMessages(1);
				owner.handler.sendMessage(owner.handler.obtainMessage(
						1, response.mHasMore?1:0, 0,
						voiceList));

				owner.timestamp = response.mTimestamp;
			} else {
				ErrorResponse err = new ErrorResponse(userId);
				// 3: refresh failed
				owner.handler.removeMessages(3);
				owner.handler.sendMessage(owner.handler.obtainMessage(
						3, err));

			}
		} catch (NetworkException e) {
			ErrorResponse err = new ErrorResponse(userId);
			owner.handler.removeMessages(3);
			owner.handler.sendMessage(owner.handler.obtainMessage(
					3, err));
		}
	}

}
