/*
 * Runs on the main thread to put a new bitmap into the crop view and recenter it, then releases
 * the worker waiting on doneLatch.
 */
package com.raldeza.bobo.utils.imagecrop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class UpdateBitmapRunnable implements Runnable {
  final AwaitBitmapRunnable parent;

  final Bitmap bitmap;
  final CountDownLatch doneLatch;

  UpdateBitmapRunnable(AwaitBitmapRunnable awaitBitmapRunnable, Bitmap newBitmap, CountDownLatch doneLatch) {
    this.parent = awaitBitmapRunnable;
    this.bitmap = newBitmap;
    this.doneLatch = doneLatch;
  }

  @Override
  public void run() {
    // The view takes the new bitmap before the old one is recycled; AwaitBitmapRunnable passes the
    // activity's own bitmap, so there the swap is skipped.
    if (bitmap != parent.activity.bitmap &&
        bitmap != null &&
        !bitmap.isRecycled()) {
      parent.activity.cropView.setBitmap(bitmap, true);
      parent.activity.bitmap.recycle();
      parent.activity.bitmap = bitmap;
    }

    if (parent.activity.cropView.getScale() == 1F) {
      parent.activity.cropView.center(true, true);
    }

    // Counted down last, so the worker resumes only after the view work above is done.
    doneLatch.countDown();
  }

}
