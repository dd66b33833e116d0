/*
 * Logs a bind.click statistic tagged wb, share and widget when weibo is not yet connected. It then
 * always starts weibo authorization through activityResultHelper with the activity's
 * shareListener, even if already connected.
 */
package com.raldeza.bobo.appwidget;

import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class ShareWbClickTask
  implements Runnable
{
  final WidgetPublisherActivity activity;

  ShareWbClickTask(WidgetPublisherActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (!SettingManager.getInstance().isConnectWeibo())
    {
      StatisticsData data = new StatisticsData();
      data.identifier = "bind.click";
      data.value = 1;
      data.extra1 = "wb";
      data.extra2 = "share";
      data.extra3 = "widget";
      StatisticsLogUtils.logAction(data);
    }
    this.activity.activityResultHelper.authorizeWeibo(this.activity, this.activity.shareListener);
  }
}
