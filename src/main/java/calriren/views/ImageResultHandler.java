/*
 * Handler shared by all async image views for download results. On success it reads the decoded
 * bitmap back from the caches, first as a rounded head and then as a large cover, and delivers it
 * to each request waiting on that path. If neither cache yields a bitmap, or the download failed,
 * it ends the wait for that URL so that views can enqueue it again. Any exception is logged and
 * swallowed, so one bad message does not stop handling.
 */
package calriren.views;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.image.ImageFetchRequest;
import com.plugin.common.utils.image.ImageResult;
import com.raldeza.bobo.R;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;

import java.util.List;

final class ImageResultHandler extends Handler {
    @Override
    public void dispatchMessage(Message msg) {
        try {
            switch (msg.what) {
                case R.id.image_down_success: {

                    LogUtil.printWarning("image", "IMAGE_FETCH_SUCCESS 1 ");
                    // The result's path is used as the key into the pending map.
                    ImageResult result = (ImageResult) msg.obj;
                    String url = result.getPath();

                    // Head images are tried first, and a null falls through to the cover cache, so
                    // one handler serves both request types.
                    Bitmap imgSucc = CacheManager.getCache(CacheType.TYPE_HEAD).getOrLoadBitmap(
                            "rounded_head_img",
                            url);
                    if (imgSucc == null) {
                        imgSucc = CacheManager.getCache(CacheType.TYPE_COVER)
                                .getOrLoadBitmap("larger_cover_img",
                                        url);
                    }

                    LogUtil.printWarning("image", "IMAGE_FETCH_SUCCESS 2 " + url);

                    if (imgSucc != null) {
                        AsyncImageView.pendingRequests.deliver(url, imgSucc);
                    } else {
                        AsyncImageView.pendingRequests.completeRequests((List<ImageRequest>) null,
                                url);
                    }

                    break;
                }

                case R.id.image_down_failed: {

                    LogUtil.printWarning("image", "IMAGE_FETCH_FAILED 1 ");

                    // Failure messages carry the original fetch request, whose url field is the
                    // key to release.
                    final ImageFetchRequest req = (ImageFetchRequest) msg.obj;

                    String url = req.url;

                    LogUtil.printWarning("image", "IMAGE_FETCH_FAILED 2 " + url);

                    AsyncImageView.pendingRequests.completeRequests((List<ImageRequest>) null,
                            url);

                    break;
                }

                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.printWarning("image", "download exception = " + e);
        }
    }
}
