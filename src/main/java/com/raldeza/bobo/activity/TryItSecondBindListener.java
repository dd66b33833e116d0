/*
 * Click listener that starts loginWithWeibo on the try-it activity and logs a bind.click
 * statistics action with value 1 and empty extras.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class TryItSecondBindListener implements View.OnClickListener {
    final TryItLoginActivty activity;

    TryItSecondBindListener(TryItLoginActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginWithWeibo();
        StatisticsData statisticsData = new StatisticsData();
        statisticsData.identifier = "bind.click";
        statisticsData.value = 1;
        // An empty extra1 separates this bind from TryItBindListener, which sends "rr".
        statisticsData.extra1 = "";
        statisticsData.extra2 = "";
        StatisticsLogUtils.logAction(statisticsData);
    }
}
