/*
 * Ends the crop screen with result code 10000, the same code the Back key sets.
 */
package com.raldeza.bobo.utils.imagecrop;

import android.view.View;

class DiscardClickListener implements View.OnClickListener {
  final CropActivity activity;

  DiscardClickListener(CropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.setResult(10000);
    activity.finish();
  }

}
