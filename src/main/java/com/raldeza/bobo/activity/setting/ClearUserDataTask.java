/*
 * Runnable for SettingMainActivity that empties three per-user stores in sequence on whatever
 * thread runs it; if any call throws, the calls after it do not run.
 */
package com.raldeza.bobo.activity.setting;

import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.model.at_list.AtItemManager;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;

// Per-user data reset: cache, following list and at-item manager.
class ClearUserDataTask implements Runnable
{
    final SettingMainActivity activity;

    ClearUserDataTask( SettingMainActivity a )
    {
        activity = a;
    }

    @Override
    public void run() {
        CacheManager.clearAll();
        // Both managers are looked up through PluginModule by class on each run rather than held
        // in fields.
        PluginModule.getInstance( OwnFollowingModel.class ).deleteAll();
        PluginModule.getInstance( AtItemManager.class ).clear();
    }
}
