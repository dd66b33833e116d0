/*
 * Runnable that records a "logout" statistic with value 1 and then calls
 * SettingMainActivity.logout, so the event is logged before any logout work starts.
 */
package com.raldeza.bobo.activity.setting;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class LogoutTask implements Runnable
{
    final SettingMainActivity activity;

    LogoutTask( SettingMainActivity a )
    {
        activity = a;
    }

    @Override
    public void run() {
        StatisticsData data = new StatisticsData();
        data.identifier = "logout";
        data.value = 1;
        StatisticsLogUtils.logAction( data );
        activity.logout();
    }
}
