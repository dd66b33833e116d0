/*
 * Routes image_down_success results to the feed detail screen by matching the result path against
 * the feed cover URL, the feed owner's photo URL, or a comment author's head URL. Nothing is
 * handled while activity.feed is null.
 */
package com.raldeza.bobo.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.plugin.common.utils.image.ImageResult;
import com.raldeza.bobo.R;

class ImageDownloadHandler extends Handler {

  final FeedDetailActivity activity;

  ImageDownloadHandler(FeedDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    if (activity.feed != null) {
      switch (msg.what) {
        case R.id.image_down_success:
          ImageResult result = (ImageResult) msg.obj;

          String url = result.getPath();
          Bitmap bitmap = result.getBitmap();
          if (!TextUtils.isEmpty(url)) {
            // The cover matches only the URL for this screen size: when isSmallScreen is true,
            // only smallImageUrl counts, and a largeImageUrl result falls through to the later
            // checks. The click listener is attached only once a bitmap is shown.
            if ((!activity.isSmallScreen && url.equals(activity.feed.largeImageUrl)) || (activity.isSmallScreen && url.equals(
                activity.feed.smallImageUrl))) {
              if (bitmap != null && !bitmap.isRecycled()) {
                activity.feedCoverImage.setImageBitmap(bitmap);
                activity.feedCoverImage.setOnClickListener(activity.clickListener);
              }
            } else if (url.equals(activity.feed.photoUrl)) {
              if (bitmap != null && !bitmap.isRecycled()) {
                activity.ownerHeaderImage.setImageBitmap(bitmap);
              }
            } else {
              // Head image of a comment author
              if (activity.hasCommentWithHeadUrl(url) && bitmap != null && !bitmap.isRecycled()) {
                // No bitmap is set here; rebinding the list makes the adapter look the head image
                // up again.
                activity.adapter.notifyDataSetChanged();
              }
            }
          } else {
            // An empty path returns early and skips super.handleMessage.
            return;
          }
          break;
      }
      super.handleMessage(msg);
    }
  }
}
