/*
 * Click handler that forwards a tap to ImageCropActivity.saveCrop, which crops, saves and finishes
 * the activity.
 */
package com.raldeza.bobo.utils.imagecrop1;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ImageCropActivity activity;

    SaveClickListener(ImageCropActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.saveCrop();
    }
}
