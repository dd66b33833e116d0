/*
 * Applies comment-publishing messages to the feed detail screen, acting only when msg.obj is a
 * Long equal to activity.feedId. The list-changed and publish-error messages rebuild
 * activity.comments from this feed's FateFeedComment entries followed by cachedComments, refresh
 * the adapter and scroll to the first data row. The new-comment and publish-error messages also
 * adjust commentCount and its label.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.fate_comment_list.FateFeedComment;

import java.util.List;

/**
 * The no-argument Handler constructor binds to the looper of the constructing thread, so the view
 * updates below need it built on the main thread.
 */
class CommentListHandler extends Handler {

  final FeedDetailActivity activity;

  CommentListHandler(FeedDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    super.handleMessage(msg);

    // A null obj is ignored, but a non-null obj of any type other than Long throws
    // ClassCastException here.
    if (msg.obj != null && ((Long) msg.obj).longValue() == activity.feedId) {
      switch (msg.what) {
        case R.id.fate_feed_comment_list_changed:
          // FateFeedComment entries for other feeds are filtered out, and this feed's entries are
          // placed above cachedComments.
          List<FateFeedComment> feedComments = activity.fateCommentList.getFateFeedCommentList();
          activity.comments.clear();
          if (feedComments != null) {
            for (FateFeedComment fateComment : feedComments) {
              if (fateComment.itemId == activity.feedId) {
                activity.comments.add(fateComment);
              }
            }
          }
          activity.comments.addAll(activity.cachedComments);
          activity.adapter.notifyDataSetChanged();

          // The header count is the index of the first comment row below any list headers.
          int startIndex = activity.listView.getHeaderViewsCount() + 0;
          activity.listView.setSelection(startIndex);
          break;
        case R.id.fate_feed_comment_list_new_comment:
          activity.commentCount++;
          activity.commentCountText.setVisibility(View.VISIBLE);
          activity.noCommentText.setVisibility(View.GONE);
          // Counts of 0 and 1 use R.string.comment and 2 or more use R.string.comments.
          if (activity.commentCount <= 1) {
            activity.commentCountText.setText(activity.commentCount
                + " "
                + activity.resources.getString(R.string.comment));
          } else {
            activity.commentCountText.setText(activity.commentCount
                + " "
                + activity.resources.getString(R.string.comments));
          }
          break;
        case R.id.fate_feed_comment_list_publish_error:
          List<FateFeedComment> errorFeedComments = activity.fateCommentList.getFateFeedCommentList();
          activity.comments.clear();
          if (errorFeedComments != null) {
            for (FateFeedComment fateComment : errorFeedComments) {
              if (fateComment.itemId == activity.feedId) {
                activity.comments.add(fateComment);
              }
            }
          }
          activity.comments.addAll(activity.cachedComments);
          activity.adapter.notifyDataSetChanged();

          int startErrorIndex = activity.listView.getHeaderViewsCount() + 0;
          activity.listView.setSelection(startErrorIndex);
          // The guard keeps the count from going below zero before the label is rewritten.
          if (activity.commentCount > 0) {
            activity.commentCount--;
          }

          activity.commentCountText.setVisibility(View.VISIBLE);
          activity.noCommentText.setVisibility(View.GONE);
          if (activity.commentCount <= 1) {
            activity.commentCountText.setText(activity.commentCount
                + " "
                + activity.resources.getString(R.string.comment));
          } else {
            activity.commentCountText.setText(activity.commentCount
                + " "
                + activity.resources.getString(R.string.comments));
          }
          break;
      }
    }
  }
}
