/*
 * Serves as the answer type for feed.getFeedList, feed.getAll and feed.getDefaultList. The
 * @JsonConstructor reads hasMore, timestamp and the Feed array named mcpFeedList into public
 * fields without changing them.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.Feed;

/**
 * Feed应答.
 */

public class FeedListResponse extends BaseResponse {
	public boolean mHasMore;
	/**
	 * Comes from the server's answer and is kept apart from the timestamp sent in the request.
	 */
	public long mTimestamp;
	public Feed[] mFeedList;

	@JsonConstructor
	public FeedListResponse(@ParamName(value = "hasMore")boolean hasmore,
	                    	@ParamName(value = "timestamp")long timestamp,
	                    	@ParamName(value = "mcpFeedList")Feed[] feedlist) {
		mHasMore = hasmore;
		mTimestamp = timestamp;
		mFeedList = feedlist;
	}
}
