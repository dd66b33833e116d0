/*
 * Keeps activity.loadingComments in step with the list's scroll state, so CommentListAdapter only
 * reads cached head images during a fling.
 */
package com.raldeza.bobo.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class CommentScrollListener implements OnScrollListener {

  final FeedDetailActivity activity;

  CommentScrollListener(FeedDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    switch (scrollState) {
      case OnScrollListener.SCROLL_STATE_FLING:
        activity.loadingComments = true;
        break;
      case OnScrollListener.SCROLL_STATE_IDLE:
        // When scrolling stops, the rows are rebound, now with loading and downloads allowed.
        activity.loadingComments = false;
        activity.adapter.notifyDataSetChanged();
        break;
      case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        // A finger drag also clears the flag, so images keep loading during a slow scroll.
        activity.loadingComments = false;
        break;
      default:
        break;
    }
  }
}
