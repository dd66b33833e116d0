/*
 * Receives the alarm broadcast scheduled by StatisticsLogUtils.startUpdateStatisAlarm and starts
 * an upload of stored statistics.
 */
package com.raldeza.bobo.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;

public class UpdateStatisReceiver extends BroadcastReceiver {
    public static final String UPDATE_STATIS_ACTION = "com.raldeza.bobo.statis.update";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null)
        {
            String action = intent.getAction();
            LogUtil.printInfo("[[UpdateStatisReceiver]] receive action = " + action);
            // Any action ending with UPDATE_STATIS_ACTION, including that exact string, triggers a
            // flush. A null intent does nothing, and other actions are only logged.
            if((!TextUtils.isEmpty(action) && action.endsWith(UPDATE_STATIS_ACTION)))
            {
                StatisticsLogUtils.flush(context);
            }
        }
    }

}
