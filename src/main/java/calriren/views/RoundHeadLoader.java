/*
 * Image request for round head views that fetches into the head cache under the rounded key.
 */
package calriren.views;

import android.text.TextUtils;

import com.plugin.common.utils.image.ImageFetchRequest;
import com.raldeza.bobo.cache.CacheType;

public class RoundHeadLoader extends ImageRequest {
    final RoundImageView target;

    public RoundHeadLoader(RoundImageView view) {
        super(view);

        target = view;
    }

    /**
     * Always true, so onBitmapLoaded delivers head images even after setIsDownload(false); the
     * plain field still decides whether SetBitmapTask fades.
     */
    @Override
    public boolean isDownloadEnabled() {
        return true;
    }

    @Override
    public ImageFetchRequest createRequest(String url) {
        return TextUtils.isEmpty(url) ? null : new ImageFetchRequest(
                CacheType.TYPE_HEAD,
                url,
                "rounded_head_img",
                RoundImageView.headOptions);
    }

}
