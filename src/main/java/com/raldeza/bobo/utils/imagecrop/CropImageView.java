/*
 * Draws crop boxes over the zoomable image and turns touches into moving or resizing the active
 * box. Image pans and zooms are copied into every box's matrix through the postTranslate, zoomTo
 * and onLayout overrides, and when a touch ends the box is zoomed so it fills about 60% of the
 * view and panned back inside it. The activity field must hold the CropActivity before the first
 * touch, because onTouchEvent casts it to read saving.
 */
package com.raldeza.bobo.utils.imagecrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

class CropImageView extends TouchImageView {
  float startX, startY;
  int activeHandle;
  Context activity;

  ArrayList<CropBox> cropBoxes = new ArrayList<CropBox>();

  CropBox activeBox = null;

  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Left and top come first: a box whose left edge is at -20 with the view's left at 0 gives dx
   * 20, and only when no such shift is needed is the right edge checked.
   */
  private void keepInBounds(CropBox c) {
    Rect r = c.drawRect;
    int dx = Math.max(0, getLeft() - r.left);
    dx = dx == 0 ? Math.min(0, getRight() - r.right) : dx;

    int dy = Math.max(0, getTop() - r.top);
    dy = dy == 0 ? Math.min(0, getBottom() - r.bottom) : dy;

    if (dx != 0 || dy != 0) {
      panBy(dx, dy);
    }
  }

  private void fitBoxToView(CropBox c) {
    Rect r = c.drawRect;

    float w = r.width();
    float h = r.height();

    float maxFill = 0.6F;

    float startScale = getScale();

    // A 1000 by 800 view and a 200 by 200 box at scale 1 give min(3.0, 2.4) = 2.4; the change of
    // 1.4 is 58% of the target, above 10%, so the view zooms to 2.4 around the box centre mapped
    // to screen coordinates.
    float targetScale = Math.min(getWidth() / w * maxFill, getHeight() / h * maxFill);
    targetScale = Math.max(1f, targetScale * startScale);

    if (Math.abs(targetScale - startScale) / targetScale > 0.1) {
      float[] pts = new float[2];
      pts[0] = c.cropRect.centerX();
      pts[1] = c.cropRect.centerY();

      getImageMatrix().mapPoints(pts);

      zoomToAnimated(targetScale, pts[0], pts[1], 300);
    }

    keepInBounds(c);
  }

  @Override
  protected void postTranslate(float dx, float dy) {
    super.postTranslate(dx, dy);

    for (int i = 0; i < cropBoxes.size(); i++) {
      CropBox c = cropBoxes.get(i);
      c.matrix.postTranslate(dx, dy);

      c.updateDrawRect();
    }
  }

  @Override
  protected void zoomTo(float scale, float scaleCenterX, float scaleCenterY) {
    super.zoomTo(scale, scaleCenterX, scaleCenterY);

    for (CropBox c : cropBoxes) {
      // Zoom changes scale as well as offset, so each box copies the whole image matrix instead of
      // adding a translation.
      c.matrix.set(getImageMatrix());
      c.updateDrawRect();
    }
  }

  public void addCropBox(CropBox b) {
    this.cropBoxes.add(b);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    for (int i = 0; i < cropBoxes.size(); i++) {
      CropBox c = cropBoxes.get(i);
      c.draw(canvas);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
      if (displayedBitmap.getBitmap() != null) {
      for (CropBox c : cropBoxes) {
        c.matrix.set(getImageMatrix());
        c.updateDrawRect();

        if (c.focused) {
          fitBoxToView(c);
        }
      }
    }
  }

    @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean r = false;

    if (((CropActivity) activity).saving) {
        return false;
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // The first box in list order whose hit code is not 1 becomes active, with the touch point
        // as the drag origin.
        for (int i = 0; i < cropBoxes.size(); i++) {
          CropBox c = cropBoxes.get(i);
          int h = c.getHit(event.getX(), event.getY());

          // 1: the touch did not hit this box
          if (h == 1) continue;

          activeHandle = h;
          activeBox = c;
          startX = event.getX();
          startY = event.getY();

          // 32: the touch moves the whole box, any other hit resizes it
          activeBox.setMode(
              activeHandle == 32 ? CropMode.Move : CropMode.Grow);
          r = true;
          break;
        }

        break;

      case MotionEvent.ACTION_UP:
        if (activeBox != null) {
          fitBoxToView(activeBox);
          activeBox.setMode(CropMode.None);
        }

        activeBox = null;
        break;

      case MotionEvent.ACTION_MOVE:
        if (activeBox != null) {
          // Deltas run from the previous move event, since the origin is reset after each one.
          activeBox.handleMotion(activeHandle, event.getX() - startX, event.getY() - startY);
          startX = event.getX();
          startY = event.getY();

          keepInBounds(activeBox);
        }

        break;
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        center(true, true);
        break;
      case MotionEvent.ACTION_MOVE:
        if (getScale() == 1) {
          center(true, true);
        }

        break;
    }

    // Every event is reported as handled, whatever the switches did.
    r = true;

    return r;
  }
}
