/*
 * Click listener that starts the activity's loginWithRenren flow and logs a bind.click statistics
 * action with value 1, extra1 "rr" and an empty extra2.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class TryItBindListener implements View.OnClickListener {

    final TryItLoginActivty activity;

    TryItBindListener(TryItLoginActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginWithRenren();
        StatisticsData statisticsData = new StatisticsData();
        statisticsData.identifier = "bind.click";
        statisticsData.value = 1;
        // extra1 tells the bind buttons apart; TryItSecondBindListener sends an empty string here
        // instead.
        statisticsData.extra1 = "rr";
        statisticsData.extra2 = "";

        StatisticsLogUtils.logAction(statisticsData);
    }

}
