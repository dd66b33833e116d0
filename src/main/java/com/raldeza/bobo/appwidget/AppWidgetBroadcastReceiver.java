/*
 * Handles both the widget update broadcast and the widget tap in one receiver. An update rebuilds
 * the widget layout and points its tap back at this receiver. Any other intent counts as a tap: it
 * opens the recording publisher when both the user id and the user status are non-zero, and the
 * splash screen otherwise, then logs a click.widget statistic.
 */
package com.raldeza.bobo.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.BoBoSplashActivity;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.AppUtil;

public class AppWidgetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The widget's update sets its tap to come back here as a click.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_home);
            // The click intent carries no action, so when it comes back it skips this update
            // branch and takes the tap path below.
            Intent click = new Intent(context, AppWidgetBroadcastReceiver.class);
            views.setOnClickPendingIntent(R.id.widget_home_layout, PendingIntent.getBroadcast(context, 0, click,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // Updating by component name replaces the views of every placed instance of this
            // widget in one call.
            AppWidgetManager.getInstance(context).updateAppWidget(
                    new ComponentName(context, AppWidgetBroadcastReceiver.class), views);
            return;
        }
        // Stays "0" on the splash path and becomes "1" only when the publisher opens, so the
        // logged statistic tells the two apart.
        String statisticsValue = "0";
        // Zero in either the user id or the user status sends the tap to the splash screen.
        if(0 != SettingManager.getInstance().getUserId() && 0 != SettingManager.getInstance().getUserStatus()){
            // When checkCallState reports true, the tap is dropped entirely: no activity is
            // started and no statistic is logged.
            if(AppUtil.checkCallState(context)){
                return;
            }
            LogUtil.printDebugTag("********Notice----->","get into widget home");
            statisticsValue = "1";
            Intent mainIntent = new Intent(context,WidgetPublisherActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity and cannot start
            // one into an existing task.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }else{
            LogUtil.printDebugTag("********Notice----->","get into login home");
            Intent mainIntent = new Intent(context,BoBoSplashActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(mainIntent);
        }
        StatisticsData mData = new StatisticsData();
        mData.identifier = "click.widget";
        mData.value = 1;
        mData.extra1 = statisticsValue;
        StatisticsLogUtils.logAction(mData);
    }
}
