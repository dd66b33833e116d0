/*
 * Restores the default top margin and height of the publisher panel and the default height of the
 * description area, undoing what DescriptionMarginRunnable changed. It then schedules
 * ScrollResetRunnable.
 */
package com.raldeza.bobo.appwidget;

import android.os.Handler;
import android.widget.RelativeLayout;

import com.plugin.common.utils.LogUtils;

class ShowDescriptionLayoutRunnable
  implements Runnable
{
  final WidgetPublisherActivity activity;

  ShowDescriptionLayoutRunnable(WidgetPublisherActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    RelativeLayout.LayoutParams wholeParams = (RelativeLayout.LayoutParams)this.activity.publisherWhole.getLayoutParams();
    wholeParams.topMargin = this.activity.defaultMarginTop;
    wholeParams.height = this.activity.widgetHeight;
    this.activity.publisherWhole.setLayoutParams(wholeParams);
    RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams)this.activity.messageLayout.getLayoutParams();
    messageParams.height = this.activity.descriptionHeight;
    this.activity.messageLayout.setLayoutParams(messageParams);
    // A new Handler uses the calling thread's Looper, so this must run on a thread that has one,
    // such as the main thread.
    new Handler().postDelayed(new ScrollResetRunnable(this), 100L);
    LogUtils.debug("WIDGET", "hidden:  marginTop=" + wholeParams.topMargin);
    LogUtils.debug("WIDGET", "shown:  DiscriptionHeight=" + messageParams.height);
  }
}
