/*
 * Holds one page of a user's works. The @JsonConstructor receives hasMore, timestamp and the Feed
 * array named mcpFeedList, and keeps each as is in a public field.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.Feed;

/**
* Feed应答.
*/

public class FeedGetByPersonResponse extends BaseResponse {
	/**
	 * Tells the caller whether the server reported more works beyond this page.
	 */
	public boolean mHasMore;
	public long mTimestamp;
	/**
	 * Has the same shape as FeedListResponse, but is read only for feed.getByPerson.
	 */
	public Feed[] mFeedList;

	@JsonConstructor
	public FeedGetByPersonResponse(@ParamName(value = "hasMore")boolean hasmore,
	                    	@ParamName(value = "timestamp")long timestamp,
	                    	@ParamName(value = "mcpFeedList")Feed[] feedlist) {
		mHasMore = hasmore;
		mTimestamp = timestamp;
		mFeedList = feedlist;
	}
}
