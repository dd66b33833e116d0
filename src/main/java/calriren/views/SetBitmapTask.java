/*
 * Runnable posted to the UI handler that shows a delivered bitmap, fades it in when downloads are
 * enabled, and marks the view LARGE_IMAGE.
 */
package calriren.views;

import android.graphics.Bitmap;

class SetBitmapTask implements Runnable {

    final ImageRequest request;

    final Bitmap bitmap;

    SetBitmapTask(ImageRequest request, Bitmap bitmap) {
        this.request = request;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        request.owner.setImageBitmap(bitmap);
        if (request.downloadEnabled) {
            request.owner.playAnimation();
        }

        request.owner.setState(ImageState.LARGE_IMAGE);
    }

}
