/*
 * Runnable holding a SettingMainActivity whose run method performs no work when called.
 */
package com.raldeza.bobo.activity.setting;

class PlaceholderTask implements Runnable
{
    final SettingMainActivity activity;

    PlaceholderTask( SettingMainActivity a )
    {
        activity = a;
    }

    @Override
    public void run() {
    }
}
