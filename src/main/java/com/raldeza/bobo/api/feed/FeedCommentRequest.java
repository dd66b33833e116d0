/*
 * Describes the login-only feed.comment call, which posts a comment on a feed as either sound or
 * text, as chosen by mCommentType. Each field is annotated with the parameter name it goes out
 * under. Fields marked required must be set. Optional ones, such as textComment, replyToUserIds,
 * uniqueContentId and withFriends, may be left out.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.annotations.ApiMethod;
import com.plugin.internet.core.annotations.LoginRequired;
import com.plugin.internet.core.annotations.OptionalParam;
import com.plugin.internet.core.annotations.RequiredParam;
import com.raldeza.bobo.api.WithFriend;

import java.util.List;

/**
 * Feed评论.
 */
@LoginRequired
@ApiMethod (value = "feed.comment")
public class FeedCommentRequest extends BaseRequest<FeedCommentResponse> {

	
	//评论类型: 1声音，2文本
	public static final int TYPE_SOUND = 1;
	public static final int TYPE_TEXT = 2;
	
	// The field is named mUgcid, but it is sent as feedId.
	@RequiredParam(value = "feedId")
	long mUgcid;
	
	@RequiredParam(value = "feedOwnerId")
	long mFeedOwnerId;
	
	// The id of the recorded sound content, sent as voiceCommentContentId.
	@RequiredParam(value = "voiceCommentContentId")
	long mSoundId;
	
	@RequiredParam(value = "duration")
	int mDuration;
	
	// Holds a single user id; the plural replyToUserIds below is a separate, optional String.
	@RequiredParam(value = "replyToUserId")
	long mReplyUserId;
	
	@OptionalParam(value = "replyToUserIds")
	String mReplyToUserIds;
	
	// Takes TYPE_SOUND (1) or TYPE_TEXT (2).
	@RequiredParam(value = "commentType")
	int mCommentType;
	
	@OptionalParam(value = "textComment")
	String mTextComment;
	
	@OptionalParam(value = "uniqueContentId")
	String mUniqueContentId;
	
	@RequiredParam(value = "userId")
	long mUserid;
	
	@OptionalParam(value = "filterType")
	int mFilterType;
	
	@OptionalParam(value = "publishOptions")
	long mPublishOptions;
	
	// A list of WithFriend objects, unlike FeedPublishRequest, which sends wf as a plain String.
	@OptionalParam(value = "withFriends")
	List<WithFriend> mWithFriends;

	FeedCommentRequest() {}
}
