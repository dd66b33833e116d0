/*
 * Runs on the activity's handler to add the default crop box and redraw; a lone box becomes the
 * activity's focused cropRect, which saveAndFinish needs before it saves.
 */
package com.raldeza.bobo.utils.imagecrop;

class AddCropBoxRunnable implements Runnable {
  final CropSetupRunnable parent;

  AddCropBoxRunnable(CropSetupRunnable parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.computeCropRect();
    parent.activity.cropView.invalidate();

    if (parent.activity.cropView.cropBoxes.size() == 1) {
      parent.activity.cropRect = parent.activity.cropView.cropBoxes.get(0);
      parent.activity.cropRect.setFocus(true);
    }
  }
}
