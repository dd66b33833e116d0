/*
 * Shows the cropped photo mCropPhoto in the cover view. It makes the view square by setting its
 * height to its current width, hides the watermark and sets mHasCover.
 */
package com.raldeza.bobo.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.raldeza.bobo.R;

class CoverImageUpdater implements Runnable {
    final PublisherAdditionalInfoFragment fragment;

    CoverImageUpdater(PublisherAdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final BitmapDrawable drawable = new BitmapDrawable(fragment.mCropPhoto);
        // The earlier height is saved only while none is stored, so a second crop does not
        // overwrite it with the squared height.
        if (fragment.mCoverViewOldHeight <= 0 && fragment.mImgCover != null) {
            fragment.mCoverViewOldHeight = fragment.mImgCover.getHeight();
        }
        if (fragment.mImgCover != null) {
            fragment.mImgCover.getLayoutParams().height = fragment.mImgCover.getWidth();
            fragment.mImgCover.setImageDrawable(drawable);
        }
        if (fragment.mCoverIb != null) {
            fragment.mCoverIb.setBackgroundResource(R.drawable.publisher_addphoto_transparent);
        }

        // 隐藏水印
        if (fragment.mLytWaterMark != null) {
            fragment.mLytWaterMark.setVisibility(View.GONE);
        }

        // 裁剪封面成功
        fragment.mHasCover = true;
    }
}
