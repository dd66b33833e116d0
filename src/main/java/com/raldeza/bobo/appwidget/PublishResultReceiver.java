/*
 * Turns publish-result broadcasts into calls on the activity's activityResultHelper, choosing the
 * weibo or renren callback from an integer code in the extras.
 */
package com.raldeza.bobo.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.plugin.common.utils.LogUtils;

public class PublishResultReceiver extends BroadcastReceiver
{
  /**
   * Holds only the code of the latest broadcast; each onReceive overwrites it.
   */
  private int resultCode;
  final WidgetPublisherActivity activity;

  public PublishResultReceiver(WidgetPublisherActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    Bundle extras = intent.getExtras();
    // Without extras, or with the key missing, resultCode is -2. It falls to the default and is
    // ignored.
    if (extras != null)
      this.resultCode = extras.getInt("key for result code", -2);
    else
      this.resultCode = -2;
    LogUtils.debug("Widget Publisher", "result code: " + this.resultCode);
    switch (this.resultCode)
    {
    default:
      return;
    case 90:
      LogUtils.debug("Widget Publisher", "---------->Result_ok");
      // Request code 2 goes with the weibo callbacks and 1 with the renren ones. The values -1 and
      // 0 match Activity.RESULT_OK and RESULT_CANCELED.
      this.activity.activityResultHelper.onWeiboResult(2, -1, intent);
      return;
    case 91:
      LogUtils.debug("Widget Publisher", "------------>Resutlt_canceled");
      this.activity.activityResultHelper.onWeiboResult(2, 0, intent);
      return;
    case 92:
      LogUtils.debug("Widget Publisher", "------------>Resutlt_canceled");
      this.activity.activityResultHelper.onWeiboResult(2, 0, intent);
      return;
    case 97:
      this.activity.activityResultHelper.onRenrenResult(1, 0, intent);
      return;
    case 98:
      this.activity.activityResultHelper.onRenrenResult(1, 0, intent);
      return;
    // Code 99 leaves the switch and reaches the success call below, while 97 and 98 report
    // cancellation.
    case 99:
    }
    this.activity.activityResultHelper.onRenrenResult(1, -1, intent);
  }
}
