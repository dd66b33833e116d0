/*
 * Dialog click listener that runs the wrapped Runnable for any button, ignoring dialog and which;
 * the Runnable must be non-null.
 */
package com.raldeza.bobo.appwidget;

import android.content.DialogInterface;

class RunnableClickListenerB
  implements DialogInterface.OnClickListener
{
  final WidgetPublisherActivity activity;
  final Runnable runnable;

  RunnableClickListenerB(WidgetPublisherActivity activity, Runnable runnable)
  {
    this.activity = activity;
    this.runnable = runnable;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.runnable.run();
  }
}
