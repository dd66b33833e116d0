/*
 * Dialog click listener that unbinds a social account once the user confirms. The dialog's type
 * code picks the account: 6 maps to connect type 1 and 8 to type 2, matching the types
 * SnsConnectListener logs, and any other code does nothing.
 */
package com.raldeza.bobo.activity.setting;

import android.content.DialogInterface;

import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class UnbindClickListener implements DialogInterface.OnClickListener
{
    final ConnectSettingActivity activity;
    final int type;

    UnbindClickListener( ConnectSettingActivity a, int type )
    {
        activity = a;
        this.type = type;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        switch (type) {
            // The unbind statistic is logged before the unbind is requested, so it records the
            // choice even if unbinding fails later; results go to activity.unbindListener.
            case 6:
                StatisticsData data_fb = new StatisticsData();
                data_fb.identifier = "unbind";
                data_fb.value = 1;
                data_fb.extra1 = "rr";

                StatisticsLogUtils.logAction( data_fb );
                activity.shareConnectManager.unbind(1, activity.unbindListener );
                break;
            case 8:
                StatisticsData data_tw = new StatisticsData();
                data_tw.identifier = "unbind";
                data_tw.value = 1;
                data_tw.extra1 = "wb";

                StatisticsLogUtils.logAction( data_tw );
                activity.shareConnectManager.unbind(2, activity.unbindListener );
                break;
        }
    }
}
