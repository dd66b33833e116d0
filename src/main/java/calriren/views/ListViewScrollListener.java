/*
 * Feeds AbsListView scroll events into a CListViewWarpper. When rescroll is enabled, onScroll
 * compares the first visible item with the recorded one, works out how far the top moved and
 * passes that to setOffset. It then forwards the event and starts loadMore near the end of the
 * list. onScrollStateChanged reports idle or active scrolling, and when the list rests exactly at
 * its top it springs back any remaining offset.
 */
package calriren.views;

import android.widget.AbsListView;

import com.plugin.common.utils.LogUtil;

class ListViewScrollListener implements AbsListView.OnScrollListener {
    final CListViewWarpper list;

    ListViewScrollListener(CListViewWarpper list) {
        this.list = list;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (list.isRescrollEnabled()) {
          LogUtil.printWarning("rescroll","firstVisibleItem="+firstVisibleItem);

            int oldFirstVisibleItem = list.getPrePosition();

            // A value of -1 means no position is recorded yet. In that case the else branch only
            // records the position and uses the first child's top as the baseline.
            if (oldFirstVisibleItem != -1) {
                double change = 0;
                // Change is the previous top minus the current top; for example, a previous top of
                // 0 and a current top of -30 give 30. When the first item moved earlier, the
                // second child's top is measured instead.
                if (oldFirstVisibleItem == firstVisibleItem) {
                    int top = list.getFirstTop();
                    change = list.pendingOffset - top;
                    list.pendingOffset = top;
                } else if (firstVisibleItem < oldFirstVisibleItem) {
                    int top = list.getSecondTop();
                    change = list.pendingOffset - top;
                    list.pendingOffset = top;
                } else {

                    list.onScrollDown();
                }

                list.updatePrePosition(firstVisibleItem);
                list.setOffset((int) change);

            } else {
                list.updatePrePosition(firstVisibleItem);
                list.pendingOffset = list.getFirstTop();
            }
        }

        if (list.scrollListener != null) {
            list.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Loads more once the last visible index reaches the second-to-last item. The loading flag
        // blocks repeat calls until onLoadMoreOver clears it.
        if (list.hasMore && list.adapter != null && list.adapter.getCount() > 0) {
            // 滚动到最下面，加载更多
            if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 1) &&
                    list.loadCallback != null && !list.loading) {
                list.loading = true;
                list.loadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                list.onScrollIdle(view.getFirstVisiblePosition(),
                        view.getChildCount());
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                list.onScrollActive();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                list.onScrollActive();
                break;
            default:
                break;
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && (view.getChildCount() > 0 && view.getFirstVisiblePosition() == 0 && view
                .getChildAt(0).getTop() == 0)) {
            int heightOffset = list.getOffset();
            if (heightOffset != 0) {
                LogUtil.printWarning("scroll","scroll offset = "+ heightOffset+","+ list.scrollUnit);
                // An offset larger than half a scroll unit becomes minus half a unit; for example,
                // scrollUnit 200 and offset 150 give -100.
                if (Math.abs(heightOffset) > (list.scrollUnit >> 1))
                    heightOffset = -(list.scrollUnit >> 1);
                list.scrollAnimator.springBack(heightOffset);
            }
        }
        if (list.scrollListener != null) {
            list.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
