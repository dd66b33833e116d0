/*
 * Dialog button listener bound to one comment: whichever button index arrives, a click deletes
 * that comment through the feed detail activity.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

import com.raldeza.bobo.api.FeedComment;

class DeleteCommentClickListener implements DialogInterface.OnClickListener {

    final FeedDetailActivity activity;
    final FeedComment comment;

    DeleteCommentClickListener(FeedDetailActivity activity, FeedComment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteComment(comment);
    }
}
