/*
 * Holds one page of a feed's listeners. It is read from the same value names as
 * FeedGetLikersResponse: hasMore, mcpUserList and timestamp. Each value is stored in a public
 * field.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.User;

import java.util.List;

/**
 * 获得听众列表.
 */

 public class FeedGetListenersResponse extends BaseResponse {
	 public boolean hasMore;
	 /**
	  * Holds the User list read from mcpUserList; toString prints it under the label readers.
	  */
	 public List<User> readerList;
	 public long timestamp;

	 @JsonConstructor
	 public FeedGetListenersResponse(@ParamName(value = "hasMore") boolean hasMore,
			                  @ParamName(value = "mcpUserList") List<User> readerList,
			                  @ParamName(value = "timestamp") long timestamp) {
		 this.hasMore = hasMore;
		 this.readerList = readerList;
		 this.timestamp = timestamp;
	 }

	@Override
	public String toString() {
		// String concatenation turns a null list into the text null instead of throwing.
		return "FeedGetListenersResponse [hasMore=" + hasMore + ",readers=" + readerList + ",timestamp=" + timestamp + "]";
	}
 }
