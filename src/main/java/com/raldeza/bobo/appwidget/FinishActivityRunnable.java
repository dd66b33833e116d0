/*
 * Finishes the publisher activity when run, so closing it can be posted to a handler or listener.
 */
package com.raldeza.bobo.appwidget;

class FinishActivityRunnable
  implements Runnable
{
  final WidgetPublisherActivity activity;

  FinishActivityRunnable(WidgetPublisherActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.finish();
  }
}
