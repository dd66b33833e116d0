/*
 * Toggles a comment's author in or out of the reply targets, reading the comment from the clicked
 * view's tag, then refreshes the whole list so rows reflect the changed isAddedToReply flags.
 */
package com.raldeza.bobo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.raldeza.bobo.R;
import com.raldeza.bobo.api.FeedComment;

class ReplyToggleClickListener implements View.OnClickListener {
    
    final CommentListAdapter owner;
    final ImageView imageView;
    
    ReplyToggleClickListener(CommentListAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        FeedComment comment = (FeedComment) v.getTag(R.id.detail_comment_reply_comment_tag);
        // Removal works per author: every loaded comment by the same user is cleared and removed
        // as a target, not only the clicked one.
        if (comment.isAddedToReply) {
            if (owner.activity.comments != null) {
                for (FeedComment feedComment : owner.activity.comments) {
                    if (feedComment.commentUserId == comment.commentUserId) {
                        feedComment.isAddedToReply = false;
                        owner.activity.removeReplyTarget(feedComment);
                    }
                }
            }
        } else {
            
            // The cap of 20 only blocks users not yet listed; with 20 ids an already listed user
            // still passes, and a null id list skips the check.
            if (owner.activity.replyUserIds != null && !owner.activity.replyUserIds.contains(comment.commentUserId) && owner.activity.replyUserIds.size() >= 20) {
                owner.activity.tipToast.showTextResource(R.string.message_over_max_reply_number, Toast.LENGTH_LONG);
            } else {
                comment.isAddedToReply = true;
                owner.activity.replyToComment(comment, imageView);
            }
        }
        owner.activity.adapter.notifyDataSetChanged();
    }
}
