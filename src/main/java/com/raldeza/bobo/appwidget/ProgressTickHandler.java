/*
 * Drives the record progress bar from repeated what-0 messages, counting ticks in the activity's
 * elapsedTicks.
 */
package com.raldeza.bobo.appwidget;

import android.os.Handler;
import android.os.Message;

class ProgressTickHandler extends Handler
{
  final WidgetPublisherActivity activity;

  ProgressTickHandler(WidgetPublisherActivity activity)
  {
    super();
    this.activity = activity;
  }

  // Advances the record progress bar every 150 ms until it reaches the maximum
  @Override
  public void handleMessage(Message message)
  {
    if (message.what == 0)
    {
      // The count stops only when it equals maxRecordProgress exactly. The bar then returns to 0
      // and no further message is queued. With a maximum of 400 that is 400 ticks, about 60
      // seconds.
      if (this.activity.elapsedTicks == this.activity.maxRecordProgress)
      {
        this.activity.recordProgress.setProgress(0);
      }
      else
      {
        this.activity.elapsedTicks = (1 + this.activity.elapsedTicks);
        this.activity.recordProgress.setProgress(this.activity.elapsedTicks);
        this.activity.progressHandler.sendEmptyMessageDelayed(0, 150L);
      }
    }
  }
}
