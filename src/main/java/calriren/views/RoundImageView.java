/*
 * Fits AsyncImageView to head images by overriding where requests and bitmaps come from.
 * loadFromCache uses the cache's getOrLoadBitmap, while loadBitmap uses getBitmap; both read the
 * same TYPE_HEAD cache under the same key group.
 */
package calriren.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.plugin.common.utils.image.BitmapProcessor;
import com.plugin.common.utils.image.ImageRequestCallback;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;

/**
 * Head image backed by the head cache. Downloads go through RoundHeadLoader and come back cropped
 * round by headOptions, as the other head images are.
 */
public class RoundImageView extends AsyncImageView {

	/**
	 * A single processor instance shared by every RoundImageView.
	 */
	public static final BitmapProcessor headOptions = new ImageRequestCallback();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ImageRequest createRequest() {
		return new RoundHeadLoader(this);
	}

	@Override
	public Bitmap loadFromCache(String url) {
		return CacheManager.getCache(CacheType.TYPE_HEAD).getOrLoadBitmap("rounded_head_img", url);
	}

	@Override
	public Bitmap loadBitmap(String url, boolean download) {
		// The download flag is not used here.
		return CacheManager.getCache(CacheType.TYPE_HEAD).getBitmap("rounded_head_img", url);
	}

	/**
	 * loadImage and setImageUrl both just forward to loadCover.
	 */
	public void loadImage(String url, boolean download) {
		loadCover(url, download);
	}

	public void setImageUrl(String url, boolean download) {
		loadCover(url, download);
	}
}
