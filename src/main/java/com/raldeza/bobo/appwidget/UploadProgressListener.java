/*
 * Follows a playback process. At the start it sizes the play progress bar. It then moves the bar
 * and feeds each audio buffer to the activity. On completion or error it sends what 14 and sets
 * playState to 4.
 */
package com.raldeza.bobo.appwidget;

import com.plugin.common.utils.LogUtils;
import com.raldeza.bobo.audio.AudioPlayer;
import com.raldeza.bobo.filter.ProcessListener;

class UploadProgressListener
  implements ProcessListener
{
  final WidgetPublisherActivity activity;

  UploadProgressListener(WidgetPublisherActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onComplete()
  {
    this.activity.mainHandler.sendEmptyMessage(14);
    this.activity.playState = 4;
    AudioPlayer.getInstance().release();
  }

  @Override
  public void onError(int errorCode)
  {
    this.activity.mainHandler.sendEmptyMessage(14);
    this.activity.playState = 4;
    AudioPlayer.getInstance().release();
  }

  @Override
  public void onProgress(int percent, byte[] buffer, int length)
  {
    // Once playState is 4 the bar is held at 0. With pcmLength 50 the maximum is 5000, so 40
    // percent sets 40 * 5000 / 100 = 2000.
    if (this.activity.playState == 4)
      this.activity.playProgress.setProgress(0);
    else
      this.activity.playProgress.setProgress(percent * this.activity.playProgress.getMax() / 100);
    this.activity.feedAudioData(buffer, 0, length);
  }

  @Override
  public void onStartProcessing()
  {
    LogUtils.debug("[[onStartProcessing]]>>>>>>>>", "");
    this.activity.playProgress.setMax(100 * this.activity.pcmLength);
    this.activity.initAudioSession();
  }
}
