/*
 * Runnable holding a SettingMainActivity whose run method does nothing at all.
 */
package com.raldeza.bobo.activity.setting;

class NoopTask implements Runnable
{
    final SettingMainActivity activity;

    NoopTask( SettingMainActivity a )
    {
        activity = a;
    }

    @Override
    public void run() {
    }
}
