/*
 * Pull-to-refresh and load-more callbacks for the notify list. The refreshing and loadingMore
 * flags keep the two from overlapping and drop repeat pulls until NotifyHandler clears the flags
 * when the server replies.
 */
package com.raldeza.bobo.activity;

import com.raldeza.bobo.view.RefreshListener;

class NotifyLoadListener implements RefreshListener {
	final NotifyCenterActivity activity;

	NotifyLoadListener(NotifyCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.refreshing || activity.loadingMore)
			return;
		activity.refreshing = true;
		activity.refreshAndStopPlayer();
	}

	@Override
	public void onLoadMore() {
		if (activity.refreshing || activity.loadingMore)
			return;
		activity.loadingMore = true;
		activity.refreshFromServer();
	}
}
