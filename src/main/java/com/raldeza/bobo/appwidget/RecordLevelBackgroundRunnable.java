/*
 * Picks one of five record-button backgrounds from a float level given at construction.
 */
package com.raldeza.bobo.appwidget;

import com.raldeza.bobo.R;

class RecordLevelBackgroundRunnable
  implements Runnable
{
  final WidgetPublisherActivity activity;
  /**
   * Compared against the thresholds below; each posted runnable carries one level.
   */
  final float level;

  RecordLevelBackgroundRunnable(WidgetPublisherActivity activity, float level)
  {
    this.activity = activity;
    this.level = level;
  }

  @Override
  public void run()
  {
    // The bands are below 0.25, 0.25-0.3, 0.3-0.35, 0.35-0.45 and 0.45-1.0, so 0.32 gives the
    // third image. A level above 1.0, or NaN, matches none and leaves the background unchanged.
    if (this.level < 0.25)
    {
      this.activity.recordButton.setBackgroundResource(R.drawable.publisher_animation_play_1);
    }
    else if ((this.level >= 0.25) && (this.level < 0.3))
    {
      this.activity.recordButton.setBackgroundResource(R.drawable.publisher_animation_play_2);
    }
    else if ((this.level >= 0.3) && (this.level < 0.35))
    {
      this.activity.recordButton.setBackgroundResource(R.drawable.publisher_animation_play_3);
    }
    else if ((this.level >= 0.35) && (this.level < 0.45))
    {
      this.activity.recordButton.setBackgroundResource(R.drawable.publisher_animation_play_4);
    }
    else if ((this.level >= 0.45) && (this.level <= 1.0F))
    {
      this.activity.recordButton.setBackgroundResource(R.drawable.publisher_animation_play_5);
    }
  }
}
