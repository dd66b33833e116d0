/*
 * Reacts to load events: a finished load smoothly scrolls the list back to zero, and a finished
 * load-more clears the loading flag so that another can start.
 */
package calriren.views;

import utils.common.SystemUtil;

class WarpperLoadListener implements LoadCallback {
    final CListViewWarpper list;

    WarpperLoadListener(CListViewWarpper list) {
        this.list = list;
    }

    @Override
    public void onLoadOver() {
        SystemUtil.log("listener", "onLoadOver!");
        list.scrollAnimator.smoothScrollTo(0);
    }

    @Override
    public void onLoadMoreOver() {
        SystemUtil.log("listener", "onLoadMoreOver!");
        list.loading = false;
    }
}
