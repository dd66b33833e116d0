/*
 * Deferred feed deletion for the feed detail screen. When run, it logs a feed.delete statistics
 * action with value 1, shows the deleting progress tip on the activity, then asks the activity's
 * feed model to delete the feed.
 */
package com.raldeza.bobo.activity;

import com.raldeza.bobo.R;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class DeleteFeedTask implements Runnable {

    final FeedDetailActivity activity;

    DeleteFeedTask(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StatisticsData statisticsData = new StatisticsData();
        statisticsData.identifier = "feed.delete";
        statisticsData.value = 1;
        StatisticsLogUtils.logAction(statisticsData);

        activity.tipsDialog
                .show(activity, activity.resources.getString(R.string.deleting));
        activity.feedModel.deleteFeed();
    }

}
