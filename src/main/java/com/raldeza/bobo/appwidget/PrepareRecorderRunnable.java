/*
 * Starts recording into the given file name, stores the outcome in SettingManager and derives the
 * PCM path that the activity uses later.
 */
package com.raldeza.bobo.appwidget;

import android.widget.Toast;

import com.raldeza.bobo.R;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.StorageUtils;
import com.raldeza.bobo.utils.UtilsException;

class PrepareRecorderRunnable
  implements Runnable
{
  final WidgetPublisherActivity activity;
  final String fileName;

  PrepareRecorderRunnable(WidgetPublisherActivity activity, String fileName)
  {
    this.activity = activity;
    this.fileName = fileName;
  }

  @Override
  public void run()
  {
    try
    {
      if (this.activity.recorder != null)
      {
        this.activity.recorder.startRecording(this.fileName);
        // The flag mirrors the recorder's own state rather than assuming the start succeeded.
        SettingManager.getInstance().setRecording(this.activity.recorder.isRecording());
        this.activity.pcmFileName = StorageUtils.getFilePath("dubpcm", this.fileName);
      }
      else
      {
        SettingManager.getInstance().setRecording(false);
      }
      // The stop button stays disabled until PublisherMessageHandler gets its first progress
      // message and enables it again.
      if ((this.activity.stopButton != null) && (this.activity.stopButton.isEnabled()))
        this.activity.stopButton.setEnabled(false);
    }
    catch (UtilsException e)
    {
      // A UtilsException from these calls clears the recording flag and reports the storage card
      // as unavailable.
      SettingManager.getInstance().setRecording(false);
      if (this.activity.toastManager != null)
        this.activity.toastManager.show(R.string.publish_sdcard_not_available, Toast.LENGTH_SHORT);
    }
    catch (IllegalStateException e)
    {
      // An IllegalStateException leaves the recording flag as it was and only shows a toast.
      if (this.activity.toastManager != null)
        this.activity.toastManager.show(R.string.audio_recorder_not_ready, Toast.LENGTH_SHORT);
    }
  }
}
