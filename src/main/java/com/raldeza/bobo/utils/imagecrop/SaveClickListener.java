/*
 * Starts saving; repeat clicks are ignored through the saving flag that saveAndFinish sets.
 */
package com.raldeza.bobo.utils.imagecrop;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
  final CropActivity activity;

  SaveClickListener(CropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.saveAndFinish();
  }

}
