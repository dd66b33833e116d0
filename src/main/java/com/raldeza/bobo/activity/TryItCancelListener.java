/*
 * Click listener that finishes the try-it login activity and then logs a try.cancel statistics
 * action with value 1.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class TryItCancelListener implements View.OnClickListener {

    final TryItLoginActivty activity;

    TryItCancelListener(TryItLoginActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // finish only requests that the activity close, so the statistics lines after it still run
        // in this click.
        activity.finish();
        StatisticsData statisticsData = new StatisticsData();
        statisticsData.identifier = "try.cancel";
        statisticsData.value = 1;
        StatisticsLogUtils.logAction(statisticsData);
    }

}
