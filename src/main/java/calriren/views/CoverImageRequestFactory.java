/*
 * Builds image fetch requests for a CoverImageView, tagged with the cover cache type.
 */
package calriren.views;

import android.text.TextUtils;

import com.plugin.common.utils.image.ImageFetchRequest;
import com.raldeza.bobo.cache.CacheType;

public class CoverImageRequestFactory extends ImageRequest {
    final CoverImageView coverView;

    public CoverImageRequestFactory(CoverImageView view) {
        super(view);
        this.coverView = view;
    }

    @Override
    public ImageFetchRequest createRequest(String url) {
        // Builds the request while holding the factory's own lock.
        synchronized (this) {
            ImageFetchRequest request = null;
            // A null or empty URL gives a null request, so callers must handle null.
            if (TextUtils.isEmpty(url)) {
                request = null;
            } else {
                request = new ImageFetchRequest(CacheType.TYPE_COVER, url, "larger_cover_img");
            }
            return request;
        }
    }
}
