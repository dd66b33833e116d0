/*
 * Keeps the activity's message text, send button and length counter in step with the description
 * field.
 */
package com.raldeza.bobo.appwidget;

import android.text.Editable;
import android.text.TextWatcher;

import com.raldeza.bobo.R;

class DescriptionTextWatcher
  implements TextWatcher
{
  /**
   * Last text seen by onTextChanged. It is null until the first edit, and then the limit check
   * below is skipped.
   */
  private CharSequence s;
  final WidgetPublisherActivity activity;

  DescriptionTextWatcher(WidgetPublisherActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    WidgetPublisherActivity publisher = this.activity;
    Editable text = this.activity.messageEdit.getText();
    publisher.messageText = text.toString();
    // Every change first re-enables sending and resets the counter to its normal color, so
    // dropping back under the limit undoes the red state. Example: with a limit of 140, 141
    // characters show a red 141 and sending is disabled.
    this.activity.setSendEnabled(true);
    this.activity.volumeLevel = editable.length();
    this.activity.restNumText.setText("" + this.activity.volumeLevel);
    this.activity.restNumText.setTextColor(this.activity.getResources().getColor(R.color.widget_discription_limit_text));
    // Over the length limit: disable sending and show the count in red
    if (this.s != null)
      if (this.s.length() > this.activity.maxDescriptionLength)
      {
        this.activity.setSendEnabled(false);
        this.activity.restNumText.setTextColor(this.activity.getResources().getColor(R.color.red));
        this.activity.restNumText.setText("" + this.s.length());
      }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    this.s = text;
  }
}
