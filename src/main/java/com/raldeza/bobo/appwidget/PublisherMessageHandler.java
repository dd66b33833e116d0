/*
 * Handles the publisher's UI messages: the end of playback, recording progress, share
 * confirmations and local following lists. Recording messages carry a sub-type as an Integer in
 * obj, the progress in arg1 and the elapsed seconds in arg2.
 */
package com.raldeza.bobo.appwidget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.friend_list.FriendItem;

import java.util.List;

class PublisherMessageHandler extends Handler
{
  final WidgetPublisherActivity activity;

  PublisherMessageHandler(WidgetPublisherActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    // UploadProgressListener sends what 14 on completion or on error.
    case 14:
      this.activity.playProgress.setVisibility(View.GONE);
      this.activity.playButton.setImageResource(R.drawable.widget_ic_play);
      if (this.activity.audioPlayer != null)
        this.activity.audioPlayer.release();
      break;
    case R.id.publisher_recording_msg:
      if (message.obj != null)
      {
        switch (((Integer)message.obj).intValue())
        {
        case 1:
          if ((this.activity.stopButton != null) && (!this.activity.stopButton.isEnabled()))
            this.activity.stopButton.setEnabled(true);
          int progress = message.arg1;
          this.activity.updateRecordProgress(progress);
          int seconds = message.arg2;
          // Reaching 60 seconds stops the recording, but the text update below still runs for that
          // message.
          if (seconds >= 60)
            this.activity.finishRecording();
          // playPosition keeps the last second seen, so the countdown text changes once per
          // second; at 57 seconds it shows 3.
          if (seconds > this.activity.playPosition)
          {
            this.activity.playPosition = seconds;
            // Count down the remaining seconds during the last part of the 60 second limit
            if (seconds >= 55)
              this.activity.recordText.setText(this.activity.getResources().getString(R.string.publisher_recording_time, new Object[] { Integer.valueOf(60 - seconds) }));
          }
          break;
        case 16:
          // Codes 16 and 17 close the tips dialog and mark the matching share as on, as
          // SnsBindListener does after a successful bind.
          this.activity.tipsDialog.dismiss();
          this.activity.renrenShared = true;
          this.activity.updateRenrenIcon();
          break;
        case 17:
          this.activity.tipsDialog.dismiss();
          this.activity.weiboShared = true;
          this.activity.updateWeiboIcon();
          break;
        default:
          break;
        }
      }
      break;
    case R.id.get_own_followings_from_local:
      // Only arg1 0 loads followings, and an empty or null list adds nothing.
      if (message.arg1 == 0)
      {
        List<FriendItem> followingFriends = this.activity.followingModel.getFollowingFriends();
        if ((followingFriends != null) && (followingFriends.size() > 0))
          this.activity.addAtItems(followingFriends);
      }
      break;
    default:
      break;
    }
  }
}
