/*
 * Receives image download results for the share screen and shows the bitmap only when it belongs
 * to the image size currently in use.
 */
package com.raldeza.bobo.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.plugin.common.utils.image.ImageResult;
import com.raldeza.bobo.R;

class ShareImageDownloadHandler extends Handler {

    final FeedShareActivity activity;

    ShareImageDownloadHandler(FeedShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no feed there is nothing to match against, so every message is dropped, including
        // the super call.
        if (activity.feed == null) {
            return;
        }

        switch (msg.what) {
        case R.id.image_down_success:
            ImageResult result = (ImageResult) msg.obj;
            String imageUrl = result.getPath();
            Bitmap bitmap = result.getBitmap();

            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }

            // A result for the other size, or a null or recycled bitmap, is ignored: with
            // useSmallImage true only smallImageUrl matches, otherwise only largeImageUrl.
            if (((!activity.useSmallImage && imageUrl.equals(activity.feed.largeImageUrl)) || (activity.useSmallImage && imageUrl.equals(activity.feed.smallImageUrl)))
                    && (bitmap != null && !bitmap.isRecycled())) {
                activity.imageView.setVisibility(View.VISIBLE);
                activity.imageView.setImageBitmap(bitmap);
            }
            break;

        default:
            break;
        }
        super.handleMessage(msg);
    }

}
