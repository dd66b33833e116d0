/*
 * A Runnable whose run does nothing; it only keeps the activity passed in.
 */
package com.raldeza.bobo.appwidget;

class NoOpRunnableA
  implements Runnable
{
  final WidgetPublisherActivity activity;

  NoOpRunnableA(WidgetPublisherActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
  }
}
