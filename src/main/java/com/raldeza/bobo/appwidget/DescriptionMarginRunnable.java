/*
 * Resizes the publisher layout by a pixel offset given at construction, writing the layout
 * parameters of the activity's publisherWhole and messageLayout. A positive offset only moves the
 * whole panel down. Zero or a negative offset shrinks both the panel and the description area.
 * ShowDescriptionLayoutRunnable restores the default sizes afterwards.
 */
package com.raldeza.bobo.appwidget;

import android.widget.RelativeLayout;

import com.plugin.common.utils.LogUtils;

class DescriptionMarginRunnable
  implements Runnable
{
  final WidgetPublisherActivity activity;
  final int offset;

  DescriptionMarginRunnable(WidgetPublisherActivity activity, int offset)
  {
    this.activity = activity;
    this.offset = offset;
  }

  @Override
  public void run()
  {
    // With a positive offset only the top margin changes, and the heights are left as they are.
    if (this.offset > 0)
    {
      RelativeLayout.LayoutParams wholeParams = (RelativeLayout.LayoutParams)this.activity.publisherWhole.getLayoutParams();
      wholeParams.topMargin = this.offset;
      this.activity.publisherWhole.setLayoutParams(wholeParams);
      this.activity.publisherWhole.requestLayout();
      LogUtils.debug("WIDGET", "shown:  marginTop=" + wholeParams.topMargin);
      return;
    }
    // A negative offset shrinks the description area, but never below 50
    int height = this.activity.descriptionHeight + this.offset;
    if (height > 50)
    {
      RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams)this.activity.messageLayout.getLayoutParams();
      messageParams.height = height;
      this.activity.messageLayout.setLayoutParams(messageParams);
      LogUtils.debug("WIDGET", "shown:  DiscriptionHeight=" + messageParams.height);
      RelativeLayout.LayoutParams wholeParams = (RelativeLayout.LayoutParams)this.activity.publisherWhole.getLayoutParams();
      wholeParams.topMargin = 10;
      wholeParams.height = (this.activity.widgetHeight + this.offset);
      this.activity.publisherWhole.setLayoutParams(wholeParams);
      LogUtils.debug("WIDGET", "shown:  marginTop=" + wholeParams.topMargin);
      return;
    }
    RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams)this.activity.messageLayout.getLayoutParams();
    messageParams.height = 50;
    this.activity.messageLayout.setLayoutParams(messageParams);
    LogUtils.debug("WIDGET", "shown:  DiscriptionHeight=" + messageParams.height);
    RelativeLayout.LayoutParams wholeParams = (RelativeLayout.LayoutParams)this.activity.publisherWhole.getLayoutParams();
    // In the clamped case the top margin takes the non-positive offset itself, so the panel is
    // pulled up rather than shortened.
    wholeParams.topMargin = this.offset;
    this.activity.publisherWhole.setLayoutParams(wholeParams);
  }
}
