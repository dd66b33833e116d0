/*
 * Describes feed.deleteComment, which needs login and names the comment to delete by feedCommentId
 * together with the feedId of the feed it belongs to.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.RequiredParam;

/**
 * 删除作品评论(目前只支持删除自己发表的评论).
 */
@LoginRequired
@ApiMethod (value = "feed.deleteComment")
public class FeedDeleteCommentRequest extends BaseRequest<FeedDeleteCommentResponse> {
	
	@RequiredParam(value = "feedCommentId")
	long mFeedCommentId;
	
	// Both ids are required parameters, so the comment id is never sent without its feed id.
	@RequiredParam(value = "feedId")
	long mFeedId;

	FeedDeleteCommentRequest() {}
}
