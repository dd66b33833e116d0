/*
 * Handles accepting an update on AboutActivity: launchUpdater runs first and an update.ok
 * statistic with value 1 is logged afterwards, so nothing is logged if launchUpdater throws.
 */
package com.raldeza.bobo.activity.setting;

import android.content.DialogInterface;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class UpdateConfirmListener implements DialogInterface.OnClickListener
{
    final AboutActivity activity;

    UpdateConfirmListener( AboutActivity a )
    {
        activity = a;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        activity.launchUpdater();
        StatisticsData data = new StatisticsData();
        data.identifier = "update.ok";
        data.value = 1;
        StatisticsLogUtils.logAction( data );
    }
}
