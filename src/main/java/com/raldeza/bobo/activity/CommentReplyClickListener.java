/*
 * Opens the profile of a comment's author by passing its id, name and head URL to
 * activity.openProfile; CommentListAdapter sets it on the row's name view.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.api.FeedComment;

class CommentReplyClickListener implements View.OnClickListener {

  final CommentListAdapter adapter;

  final FeedComment comment;

  CommentReplyClickListener(final CommentListAdapter adapter, final FeedComment comment) {
    this.adapter = adapter;
    this.comment = comment;
  }

  @Override public void onClick(View v) {
    adapter.activity.openProfile(comment.commentUserId,
        comment.commentUserName, comment.userHeadUrl);
  }
}
