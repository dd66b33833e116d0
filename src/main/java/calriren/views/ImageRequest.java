/*
 * Load state for one view: the URL it currently wants and a flag for delivery and fading. The
 * shared cache calls onBitmapLoaded with the fetched URL. The bitmap is posted to the UI handler
 * only if that URL still matches, so a view rebound to another URL ignores stale results.
 */
package calriren.views;

import android.graphics.Bitmap;

import com.plugin.common.utils.image.ImageFetchRequest;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;

import java.util.List;

public abstract class ImageRequest {

    final AsyncImageView owner;

    List<ImageRequest> waiting;

    String url;

    public boolean downloadEnabled;

    public abstract ImageFetchRequest createRequest(String url);

    public ImageRequest(AsyncImageView owner) {
        this.owner = owner;
        waiting = null;
        url = null;
        downloadEnabled = true;
    }

    // 加载图片完毕
    public void onBitmapLoaded(Bitmap result, String fetchedUrl) {
        // Asks the cover cache to get or load a thumbnail when none exists; this runs before the
        // URL check, so it happens even for stale results.
        if (owner.loadThumbnail(fetchedUrl) == null) {
            CacheManager.getCache(CacheType.TYPE_COVER)
                    .getOrLoadBitmap("thumbnail_cover_img",
                            url);
        }

        // Clearing url after posting makes a second delivery for the same URL a no-op.
        if (isDownloadEnabled() && url != null && fetchedUrl != null
                && fetchedUrl.equals(url)) {
            AsyncImageView.uiHandler.post(new SetBitmapTask(this,
                    result));
            url = null;
        }

    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public String getUrl() {
        return url;
    }

    public Runnable createLoadTask(String url) {
        return new ImageLoadTask(owner, url);
    }

    /**
     * Returns false without change when u equals the current non-null URL; null always overwrites
     * and returns true, for example on two updateUrl(null) calls in a row.
     */
    public boolean updateUrl(String u) {
        if (this.url != null && this.url.equals(u)) {
            return false;
        }
        this.url = u;
        return true;
    }

}
