/*
 * A cover image view that plugs into AsyncImageView's loading hooks and reads every bitmap from
 * the cover cache. Both the load and the cache lookup query CacheType.TYPE_COVER under the
 * "larger_cover_img" group with the URL, so loadLarge makes no difference. Requests come from
 * CoverImageRequestFactory, and the view reports that it has a small cache and that it animates.
 */
package calriren.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;

	public class CoverImageView extends AsyncImageView {

		/**
		 * This field is kept in place of the View's own tag storage; getTag and setTag read and
		 * write only this field.
		 */
		Object tag = null;

		public CoverImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public Bitmap loadBitmap(String url, boolean loadLarge) {
			return CacheManager.getCache(CacheType.TYPE_COVER).getBitmap("larger_cover_img", url);
		}

		@Override
		public void setState(ImageState state) {
			LogUtil.printWarning("updatestate", this.state + "->" + state);
			super.setState(state);
		}

		@Override
		public Bitmap loadFromCache(String url) {
			return CacheManager.getCache(CacheType.TYPE_COVER).getBitmap("larger_cover_img", url);
		}

		@Override
		public boolean isLargeImageShown() {
			LogUtil.printWarning("updatestate", "current state = " + state + "," + currentUrl);
			return super.isLargeImageShown();
		}

		/**
		 * callback from async image view
		 */
		@Override
		public ImageRequest createRequest() {
			return new CoverImageRequestFactory(this);
		}

		/**
		 * Stops the fade of the cover, so a paused list draws no animation.
		 */
		public void pause() {
			// cancelAnimation is AsyncImageView's own step, and clearAnimation then drops any
			// Animation set on the view itself.
			cancelAnimation();
			clearAnimation();
		}

		@Override
		protected boolean hasSmallCache() {
			return true;
		}

		@Override
		public Object getTag() {
			return tag;
		}

		@Override
		protected boolean shouldAnimate() {
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			LogUtil.printWarning("draw", "ondraw");
		}

		@Override
		public void setTag(Object tag) {
			this.tag = tag;
		}

	}
