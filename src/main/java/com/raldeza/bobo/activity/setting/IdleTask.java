/*
 * Runnable holding a SettingMainActivity whose run method returns immediately without side
 * effects.
 */
package com.raldeza.bobo.activity.setting;

class IdleTask implements Runnable
{
    final SettingMainActivity activity;

    IdleTask( SettingMainActivity a )
    {
        activity = a;
    }

    @Override
    public void run() {
    }
}
