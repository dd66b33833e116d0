/*
 * Handler for the picture viewer: message 0 closes the activity. An image_down_success message
 * whose ImageResult path equals the activity's largePicUrl loads that picture from the
 * original-size cache into pictureView. Other messages are only logged.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.image.ImageResult;
import com.raldeza.bobo.R;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;

/**
 * To view picture handler.
 */
class ViewPictureHandler extends Handler {
    final ViewPictureActivity activity;

    ViewPictureHandler(ViewPictureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtil.printInfoTag("msg", "=============:" + msg.what);
        switch (msg.what) {
            case 0:
                this.activity.finish();
                break;
            case R.id.image_down_success:
                LogUtil.printInfoTag("msg", "============= success:");
                ImageResult imageResult = (ImageResult) msg.obj;
                // Results whose path is empty or differs from largePicUrl are ignored, so only the
                // requested large picture is shown.
                if (imageResult != null && !TextUtils.isEmpty(imageResult.getPath())
                        && imageResult.getPath().equals(this.activity.largePicUrl)) {
                    // The bitmap is fetched for largePicUrl under the original_img key and kept on
                    // the activity.
                    this.activity.bitmap = CacheManager.getCache(CacheType.TYPE_ORIGINAL)
                            .getOrLoadBitmap("original_img", this.activity.largePicUrl);
                    // A null or recycled bitmap leaves the view unchanged, since a recycled bitmap
                    // cannot be drawn.
                    if (this.activity.bitmap != null && !this.activity.bitmap.isRecycled()) {
                        this.activity.pictureView.setImageBitmap(this.activity.bitmap);
                    }
                }
                break;
            default:
                break;
        }

    }
}
