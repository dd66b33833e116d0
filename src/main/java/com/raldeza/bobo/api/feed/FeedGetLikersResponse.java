/*
 * Holds one page of users who liked a feed. The @JsonConstructor takes hasMore, the User list
 * named mcpUserList and timestamp, and keeps them as is.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.User;

import java.util.List;

/**
 * 获得喜欢列表.
 */

 public class FeedGetLikersResponse extends BaseResponse {
	 public boolean hasMore;
	 /**
	  * Read from the key mcpUserList, which FeedGetListenersResponse also uses.
	  */
	 public List<User> likerList;
	 public long timestamp;

	 @JsonConstructor
	 public FeedGetLikersResponse(@ParamName(value = "hasMore") boolean hasMore,
			               @ParamName(value = "mcpUserList") List<User> likerList,
			               @ParamName(value = "timestamp") long timestamp) {
		 this.hasMore = hasMore;
		 this.likerList = likerList;
		 this.timestamp = timestamp;
	 }

	@Override
	public String toString() {
		// Prints the list under the label likers rather than likerList; a null list shows as null.
		return "FeedGetLikersResponse [hasMore=" + hasMore + ",likers=" + likerList + ",timestamp=" + timestamp + "]";
	}
 }
