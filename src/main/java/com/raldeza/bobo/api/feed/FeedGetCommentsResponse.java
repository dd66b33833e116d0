/*
 * Holds one page of comments from feed.getComments. The @JsonConstructor takes hasMore, the
 * FeedComment list named mcpFeedCommentList and timestamp, and stores each in a public field of
 * the same meaning.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.FeedComment;

import java.util.List;

/**
 * 获得评论列表.
 */

 public class FeedGetCommentsResponse extends BaseResponse {
	public boolean hasMore;
	public List<FeedComment> commentList;
	public long timestamp;

	@JsonConstructor
	public FeedGetCommentsResponse(@ParamName(value = "hasMore")	boolean hasMore,
			                @ParamName(value = "mcpFeedCommentList")	List<FeedComment> commentList,
			                @ParamName(value = "timestamp")	long timestamp) {
		this.hasMore = hasMore;
		this.commentList = commentList;
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// Uses the list's own toString; string concatenation prints a null list as null rather
		// than throwing.
		return "FeedGetCommentsResponse [hasMore=" + hasMore + ",commentList=" + commentList + ",timestamp=" + timestamp + "]";
	}
 }
