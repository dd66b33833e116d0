/*
 * Abstract ImageView that shows the best image it has at once and can queue a background fetch,
 * whose result arrives later through static machinery shared by every instance. loadCover picks,
 * in order, a full bitmap from the subclass's loadBitmap, a cached thumbnail, a default bitmap or
 * a default resource, and records an ImageState. When downloading is requested, it hands the
 * view's single ImageRequest to the shared pendingRequests cache. The first view constructed
 * fetches the downloader singleton and registers one result handler for both success and failure.
 * An attach counter prunes empty wait lists when the last view leaves its window. Subclasses
 * supply the request type, the cache lookup and the bitmap loading.
 */
package calriren.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.image.ImageDownloader;
import com.raldeza.bobo.R;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;

public abstract class AsyncImageView extends ImageView {

    /**
     * Thread that built the first view; set only once, together with the downloader.
     */
    public static Thread uiThread = null;

    /**
     * Counts attached instances of all subclasses together; when it returns to zero,
     * decrementAttached prunes empty wait lists.
     */
    public static int attachedCount = 0;

    public static final ColorDrawable emptyDrawable = new ColorDrawable(
            Color.TRANSPARENT);

    /**
     * Set by the first constructor call; the null check makes later instances reuse it and keeps
     * the handler from being registered again.
     */
    public static ImageDownloader downloader = null;

    /**
     * Created when the class loads, so it uses the looper of the thread that first touches the
     * class; SetBitmapTask instances are posted here.
     */
    public static final Handler uiHandler = new Handler();

    /**
     * One URL-to-waiting-requests map shared by all views, so views wanting the same URL share one
     * load.
     */
    public static final ImageRequestCache pendingRequests = new ImageRequestCache();

    /**
     * Receives both the success and the failure messages from the downloader.
     */
    public static final Handler resultHandler = new ImageResultHandler();

    /**
     * Read by isReady and isLargeImageShown.
     */
    public ImageState state = ImageState.NO_IMAGE;

    private Bitmap defaultBitmap;

    Animation fadeAnimation = null;

    int defaultImageId = 0;

    /**
     * Created on the first loadCover and reused afterwards; this object is what the pending map
     * holds for this view.
     */
    ImageRequest request = null;

    String currentUrl = null;

    /**
     * Mirrors the last download flag; a cache hit in loadCover fades in only while it is true.
     */
    boolean downloadEnabled = true;

    public AsyncImageView(Context context) {
        super(context);
        if (downloader == null) {
            downloader = ImageDownloader.getInstance(context);
            downloader.registerSuccessHandler(resultHandler);
            downloader.registerFailedHandler(resultHandler);
            uiThread = Thread.currentThread();
        }
        init(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (downloader == null) {
            downloader = ImageDownloader.getInstance(context);
            downloader.registerSuccessHandler(resultHandler);
            downloader.registerFailedHandler(resultHandler);
            uiThread = Thread.currentThread();
        }
        init(context);
    }

    /**
     * Loading a null cover shows the default resource and clears the request URL.
     */
    public void onLowMemory() {
        LogUtil.printWarning("low", "lowMemory now");
        loadCover(null, false);
    }

    void init(Context context) {
        fadeAnimation = AnimationUtils.loadAnimation(context,
                R.anim.feed_cover_animation);
    }

    public void setState(ImageState stateValue) {
        state = stateValue;
    }

    public boolean hasLargeCover(String url) {
        return CacheManager.getCache(CacheType.TYPE_COVER).hasCachedFile("larger_cover_img", url);

    }

    protected Bitmap loadThumbnail(String url) {
        return CacheManager.getCache(CacheType.TYPE_COVER).getBitmap(
                "thumbnail_cover_img", url);
    }

    void incrementAttached() {
        attachedCount++;
    }

    public abstract ImageRequest createRequest();

    public abstract Bitmap loadFromCache(String url);

    public abstract Bitmap loadBitmap(String current, boolean download);

    public void loadCover(String url, boolean download) {
        // Built on first use; the same object serves every later load.
        if (request == null) {
            request = createRequest();
        }

        // Sets the flag on both the view and its request before branching, so a later
        // SetBitmapTask sees the current value.
        setIsDownload(download);
        // Stops a fade left over from a previous load before the image is replaced.
        cancelAnimation();

        // A null URL means no cover: the request URL is cleared, so deliver and onBitmapLoaded
        // ignore a late result for the old URL.
        if (url == null) {
            setImageResource(defaultImageId);
            request.updateUrl(null);

            setState(ImageState.NO_COVER);
        } else {
            // If a full bitmap is available now, it is shown and the request URL is cleared, so an
            // earlier pending fetch cannot overwrite it.
            Bitmap bitmap = loadBitmap(url, download);
            if (bitmap != null) {
                setImageBitmap(bitmap);

                if (downloadEnabled) {
                    // Fades only when downloads are enabled and animation was requested, and
                    // playAnimation also requires shouldAnimate.
                    if (animateOnLoad) {
                        playAnimation();
                    }
                }

                request.updateUrl(null);

                setState(ImageState.LARGE_IMAGE);
            } else {
                // Falls back to a thumbnail only when the subclass reports a small cache, then to
                // the default bitmap, then to the default resource; none of these reach
                // LARGE_IMAGE.
                if (hasSmallCache()) {
                    bitmap = loadThumbnail(url);
                    if (bitmap != null) {
                        setImageBitmap(bitmap);
                        setState(ImageState.SMALL_IMAGE);
                    } else {
                        setImageResource(defaultImageId);
                        setState(ImageState.NO_IMAGE);
                    }
                } else {
                    if (defaultBitmap != null) {
                        setImageBitmap(defaultBitmap);
                        setState(ImageState.NO_IMAGE);
                    } else {
                        setImageResource(defaultImageId);
                        setState(ImageState.NO_IMAGE);
                    }
                }

                // updateUrl returns false when the request already waits on this same URL, so
                // repeated calls enqueue it once.
                if (download) {
                    if (request.updateUrl(url)) {
                        pendingRequests.enqueue(request);
                    }
                }
            }
        }
    }

    /**
     * When the last attached view of any subclass detaches, empty wait lists are removed from the
     * shared map.
     */
    void decrementAttached() {
        attachedCount--;
        if (attachedCount == 0) {
            clearEmptyRequests();
        }
    }

    public void clearEmptyRequests() {
        pendingRequests.removeEmptyLists();
    }

    /**
     * 是否正在显示大图
     */
    public boolean isLargeImageShown() {
        return state == ImageState.LARGE_IMAGE;
    }

    /**
     * Nothing left to wait for: the full image is shown, or there is no image to load.
     */
    public boolean isReady() {
        return state == ImageState.LARGE_IMAGE || state == ImageState.NO_COVER;
    }

    /**
     * The base class reports no thumbnail cache, so loadCover and setSmallBitmapURL skip
     * thumbnails unless a subclass overrides this.
     */
    protected boolean hasSmallCache() {
        return false;
    }

    protected void playAnimation() {
        if (shouldAnimate()) {
            startAnimation(fadeAnimation);
        }
    }

    protected void cancelAnimation() {
        fadeAnimation.cancel();
    }

    /**
     * The base class never fades; a subclass returns true so that playAnimation starts
     * fadeAnimation.
     */
    protected boolean shouldAnimate() {
        return false;
    }

    boolean animateOnLoad = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        incrementAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        decrementAttached();
    }

    public void setDefaultBitmap(Bitmap bitmap) {
        this.defaultBitmap = bitmap;
    }

    public void setDefaultId(int id) {
        defaultImageId = id;
    }

    /**
     * Unlike setDefaultId, it also shows the default image immediately.
     */
    public void setDefaultImageId(int resId) {
        defaultImageId = resId;
        setImageResource(defaultImageId);
    }

    /**
     * Ignores null, and skips the call when the current BitmapDrawable already holds this same
     * bitmap object, avoiding a redundant drawable replacement.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            return;
        }

        if (getDrawable() != null && getDrawable() instanceof BitmapDrawable) {
            if (((BitmapDrawable) getDrawable()).getBitmap() == bm) {
                return;
            }

            super.setImageBitmap(bm);
        } else {
            super.setImageBitmap(bm);
        }
    }

    public void setIsCallAnimation(boolean b) {
        animateOnLoad = b;
    }

    /**
     * Before the first loadCover there is no request yet; loadCover sets the flag again after
     * creating one.
     */
    public void setIsDownload(boolean b) {
        downloadEnabled = b;
        if (request != null) {
            request.downloadEnabled = b;
        }
    }

    /**
     * Shows a cached thumbnail, or a transparent drawable when there is no URL, no thumbnail or no
     * small cache.
     */
    public void setSmallBitmapURL(String smallCoverUrl) {
        if (hasSmallCache() && smallCoverUrl != null) {
            Bitmap b = loadThumbnail(smallCoverUrl);

            if (b != null) {
                setImageBitmap(b);
            } else {
                setImageDrawable(emptyDrawable);
            }
        } else {
            setImageDrawable(emptyDrawable);
        }
    }

    public void setSmallURL(String smallUrl) {
        this.smallUrl = smallUrl;

    }

    String smallUrl = null;

    /**
     * Loads the cover and downloads it when it is not cached.
     */
    public void setURL(String url) {
        loadCover(url, true);
    }

    /**
     * Cancelling first makes a repeated start restart the animation from its beginning.
     */
    @Override
    public void startAnimation(Animation animation) {
        animation.cancel();
        super.startAnimation(animation);
    }
}
