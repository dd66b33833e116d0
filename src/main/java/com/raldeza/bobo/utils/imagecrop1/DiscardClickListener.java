/*
 * Click handler that closes the given ImageCropActivity with result code 10000, the same code its
 * back-key handling sends.
 */
package com.raldeza.bobo.utils.imagecrop1;

import android.view.View;

class DiscardClickListener implements View.OnClickListener {
    final ImageCropActivity activity;

    DiscardClickListener(ImageCropActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(10000);
        activity.finish();
    }
}
