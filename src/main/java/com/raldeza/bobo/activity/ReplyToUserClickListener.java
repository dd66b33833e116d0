/*
 * Click listener for one comment that opens its author's profile, using the user id, name and head
 * image URL stored on that comment.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.api.FeedComment;

class ReplyToUserClickListener implements View.OnClickListener {
    
    final CommentListAdapter owner;
    final FeedComment comment;
    
    ReplyToUserClickListener(CommentListAdapter owner, FeedComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openProfile(comment.commentUserId, comment.commentUserName, comment.userHeadUrl);
    }

}
