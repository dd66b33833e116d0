/*
 * Runs as ProgressTask's work on a worker thread: it posts an UpdateBitmapRunnable to the main
 * thread, waits on a one-count latch until that has run, then runs the activity's loadTask on this
 * same thread.
 */
package com.raldeza.bobo.utils.imagecrop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class AwaitBitmapRunnable implements Runnable {
  final CropActivity activity;

  AwaitBitmapRunnable(CropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    CountDownLatch latch = new CountDownLatch(1);

    Bitmap scaled = activity.bitmap;

    activity.handler.post(new UpdateBitmapRunnable(this, scaled, latch));
    try {
      latch.await();
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }

    activity.loadTask.run();
  }

}
