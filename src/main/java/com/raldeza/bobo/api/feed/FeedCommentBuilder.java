/*
 * Fills a new FeedCommentRequest from the constructor arguments in one step, and getRequest hands
 * out that same object on every call.
 */
package com.raldeza.bobo.api.feed;

import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.api.WithFriend;

import java.util.ArrayList;

/**
 * 评论
 * 
 */
public class FeedCommentBuilder {

    private FeedCommentRequest request;

    public FeedCommentBuilder(long ugcid, long fromUserId, long soundId, int duration, long replyUserId,
            String textComment, int commentType, String toUserId, int filterType, String uniqueContentId,
            long publishOptions) {

        this.request = new FeedCommentRequest();
        this.request.mUgcid = ugcid;// ugcid
        // The fromUserId argument is stored as the feed owner id, not as the commenting user.
        this.request.mFeedOwnerId = fromUserId;
        this.request.mSoundId = soundId;
        this.request.mReplyUserId = replyUserId;
        this.request.mDuration = duration;
        this.request.mTextComment = textComment;
        this.request.mCommentType = commentType;
        // The commenting user's id is not a parameter. It is read from the SettingManager
        // singleton once, when the builder is made, so later changes to that setting do not reach
        // this request.
        this.request.mUserid = SettingManager.getInstance().getUserId();
        this.request.mReplyToUserIds = toUserId;
        // The friend list always starts empty rather than null.
        this.request.mWithFriends = new ArrayList<WithFriend>();

        this.request.mFilterType = filterType;
        this.request.mUniqueContentId = uniqueContentId;
        this.request.mPublishOptions = publishOptions;

    }

    public FeedCommentRequest getRequest() {
        return this.request;
    }

}
