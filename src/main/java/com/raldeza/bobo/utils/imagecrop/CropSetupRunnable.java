/*
 * Builds the initial crop box in two steps: run, on the worker thread, captures the view's image
 * matrix and posts AddCropBoxRunnable, which then calls computeCropRect with that matrix on the
 * main thread.
 */
package com.raldeza.bobo.utils.imagecrop;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

class CropSetupRunnable implements Runnable {
  Matrix imageMatrix;
  float scale;
  final CropActivity activity;

  CropSetupRunnable(CropActivity activity) {
    this.activity = activity;
    this.scale = 1.0F;
  }

  final void computeCropRect() {
    CropBox cropBox = new CropBox(activity.cropView);

    final int width = activity.bitmap.getWidth();
    final int height = activity.bitmap.getHeight();

    Rect imageRect = new Rect(0, 0, width, height);

    // Default size is the shorter side of the image
    int cropWidth = Math.min(width, height) * 1;
    int cropHeight = cropWidth;

    // An 800 by 600 bitmap with aspect 16:9 starts from 600, shrinks the height to 600 * 9 / 16 =
    // 337 by integer division and centres it at x 100, y 131; when aspectY is larger the width
    // shrinks instead.
    if (activity.aspectX != 0 && activity.aspectY != 0) {
      if (activity.aspectX > activity.aspectY) {
        cropHeight = cropWidth * activity.aspectY / activity.aspectX;
      } else {
        cropWidth = cropHeight * activity.aspectX / activity.aspectY;
      }
    }

    int x = (width - cropWidth) / 2;
    int y = (height - cropHeight) / 2;

    RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
    cropBox.setup(
        imageMatrix,
        imageRect,
        cropRect,
        activity.circleCrop,
        (activity.aspectX != 0 && activity.aspectY != 0));
    activity.cropView.addCropBox(cropBox);
  }

  @Override
  public void run() {
    imageMatrix = activity.cropView.getImageMatrix();

    scale = 1f / scale;
    activity.handler.post(new AddCropBoxRunnable(this));
  }

}
