/*
 * Long-press handler for a comment row that opens the delete dialog when the comment may be
 * deleted; every branch returns true, so the long press is consumed and no click follows it.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.api.FeedComment;
import com.raldeza.bobo.model.fate_comment_list.FateCommentState;
import com.raldeza.bobo.model.fate_comment_list.FateFeedComment;

class CommentLongClickListener implements View.OnLongClickListener {
    
    final CommentListAdapter owner;
    final FeedComment comment;
    
    CommentLongClickListener(CommentListAdapter owner, FeedComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        // FateFeedComment objects take their own path: only FINISHED ones reach the dialog, after
        // feedCommentId is set from feedId and the author name from the current nickname; other
        // comments need the viewer to own the feed or the comment.
        if (comment instanceof FateFeedComment) {
            FateFeedComment fComment = (FateFeedComment) comment;
            if (fComment.state != FateCommentState.FINISHED) {
                return true;
            }
            fComment.feedCommentId = fComment.feedId;
            fComment.commentUserName = owner.activity.currentNickName;
            owner.activity.showDeleteCommentDialog(fComment);
            
        } else {
            if (owner.activity.currentUserId == owner.activity.feed.userId || owner.activity.currentUserId == comment.commentUserId) {
                owner.activity.showDeleteCommentDialog(comment);
            }
        }
        
        return true;
    }
}
