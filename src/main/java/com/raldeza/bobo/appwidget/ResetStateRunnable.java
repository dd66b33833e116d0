/*
 * Restarts recording from a clean state. playPosition is zeroed so the countdown text in
 * PublisherMessageHandler can update again, and the bar is reset to 0 before startRecording.
 */
package com.raldeza.bobo.appwidget;

class ResetStateRunnable
  implements Runnable
{
  final WidgetPublisherActivity activity;

  ResetStateRunnable(WidgetPublisherActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.hideKeyboard();
    this.activity.resetRecordState();
    this.activity.playPosition = 0;
    this.activity.finishRecording();
    this.activity.recordProgress.setProgress(0);
    this.activity.startRecording();
  }
}
