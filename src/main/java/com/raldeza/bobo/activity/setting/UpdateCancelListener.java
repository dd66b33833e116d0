/*
 * Handles declining an offered update on AboutActivity: it stores the current time as the last
 * update-notify time, then logs an update.cancel statistic with value 1.
 */
package com.raldeza.bobo.activity.setting;

import android.content.DialogInterface;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class UpdateCancelListener implements DialogInterface.OnClickListener
{
    final AboutActivity activity;

    UpdateCancelListener( AboutActivity a )
    {
        activity = a;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        // The time is stored in milliseconds, as System.currentTimeMillis returns it.
        activity.settings.setUpdateNotifyLastTime( System.currentTimeMillis() );
        StatisticsData data = new StatisticsData();
        data.identifier = "update.cancel";
        data.value = 1;
        StatisticsLogUtils.logAction( data );
    }
}
