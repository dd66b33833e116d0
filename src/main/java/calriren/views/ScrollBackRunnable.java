/*
 * Smoothly scrolls the list to minus one scroll unit, and plays the pull-refresh sound only while
 * a pull refresh is in progress.
 */
package calriren.views;

import utils.common.SystemService;

import com.raldeza.bobo.utils.NotifySoundManager;

class ScrollBackRunnable implements Runnable {
    final CListViewWarpper list;

    ScrollBackRunnable(CListViewWarpper list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.scrollAnimator.smoothScrollTo(-list.scrollUnit);
        if (list.pullRefreshing) {
            NotifySoundManager.getInstance(SystemService.sApplication)
                    .playPullRefresh();
        }
    }
}
