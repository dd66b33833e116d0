/*
 * Dialog click listener that calls the splash activity's enterHome and then logs an update.ok
 * statistics action with value 1, whatever button index is passed.
 */
package com.raldeza.bobo.activity;

import android.content.DialogInterface;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class SplashUpdateConfirmListener implements DialogInterface.OnClickListener {
    final BoBoSplashActivity activity;

    SplashUpdateConfirmListener(BoBoSplashActivity activity) {
        this.activity = activity;

    }

    /*
     * (non-Javadoc)
     * @see
     * android.content.DialogInterface.OnClickListener#onClick(android.content
     * .DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.enterHome();
        // This uses the same update.ok identifier as SplashUpdateOkListener, so the logged
        // statistics cannot tell the two listeners' clicks apart.
        StatisticsData statisticsData = new StatisticsData();
        statisticsData.identifier = "update.ok";
        statisticsData.value = 1;
        StatisticsLogUtils.logAction(statisticsData);

    }
}
