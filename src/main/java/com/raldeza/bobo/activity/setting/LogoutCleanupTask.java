/*
 * Clears notification state for SettingMainActivity at logout: it cancels shown notifications,
 * empties and then shuts down the notify center model, and resets the stored last-notify time to
 * 0.
 */
package com.raldeza.bobo.activity.setting;

import com.raldeza.bobo.model.notifycenter.NotifyCenterModel;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.NotifySoundManager;

class LogoutCleanupTask implements Runnable
{
    final SettingMainActivity activity;

    LogoutCleanupTask( SettingMainActivity a )
    {
        activity = a;
    }

    @Override
    public void run() {
        NotifySoundManager.getInstance( activity.getApplicationContext() ).cancelNotifications();
        // clearData runs before onDestroy on the same instance, so the data is emptied while the
        // model is still live.
        NotifyCenterModel.getInstance( NotifyCenterModel.class ).clearData();
        NotifyCenterModel.getInstance( NotifyCenterModel.class ).onDestroy();
        SettingManager.getInstance().setNotifyLastTime( 0L );
    }
}
