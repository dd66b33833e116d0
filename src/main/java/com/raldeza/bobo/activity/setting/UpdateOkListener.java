/*
 * Behaves exactly like UpdateConfirmListener: it launches the updater from AboutActivity and then
 * logs update.ok, so statistics cannot tell which of the two listeners handled a click.
 */
package com.raldeza.bobo.activity.setting;

import android.content.DialogInterface;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class UpdateOkListener implements DialogInterface.OnClickListener
{
    final AboutActivity activity;

    UpdateOkListener( AboutActivity a )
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
