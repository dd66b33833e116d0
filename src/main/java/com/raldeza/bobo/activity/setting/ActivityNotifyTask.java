/*
 * Runnable that, when run, passes its SettingMainActivity to AppStoreUtils.openMarket so the
 * market page is opened from that activity.
 */
package com.raldeza.bobo.activity.setting;

import com.raldeza.bobo.utils.AppStoreUtils;

class ActivityNotifyTask implements Runnable
{
    final SettingMainActivity activity;

    ActivityNotifyTask( SettingMainActivity a )
    {
        activity = a;
    }

    @Override
    public void run() {
        AppStoreUtils.openMarket( activity );
    }
}
