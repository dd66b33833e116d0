/*
 * Full-screen zoomable viewer for a cover or head picture, driven by intent extras: a large URL, a
 * small URL, a feed id and a view type (1 for cover, anything else for head). It shows the best
 * picture already available, in this order: a cached larger cover for the feed id, the cached
 * original for the large URL, the cached small version, then a bundled placeholder. It asks the
 * image downloader for the original only when a large URL is given but not cached, and
 * ViewPictureHandler receives the download results and the zoom view's exit signal. onDestroy
 * unregisters the handlers and recycles the held original bitmap.
 */
package com.raldeza.bobo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.image.ImageDownloader;
import com.plugin.common.utils.image.ImageFetchRequest;
import com.raldeza.bobo.R;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;
import com.raldeza.bobo.view.ZoomImageView;

public class ViewPictureActivity extends BaseFragmentActivity{

	ZoomImageView pictureView;
			
	String largePicUrl;
	
	private String smallPicUrl;
	
	/**
	 * 1 表示查看封面图，其他表示查看头像
	 * */
	private int largeType;
	
	private long feedId = 0L;
	
	private ViewGroup.LayoutParams layoutParams;

    private ImageDownloader imageDownloader;
	
	/**
	 * In this class it only holds bitmaps read from the original-image cache, which onDestroy
	 * recycles; small versions and placeholders stay in a local variable.
	 */
	Bitmap bitmap = null ;
	
	/**
	 * Never reassigned, so the feed-id lookup uses the original-image cache and the type check in
	 * onDestroy always passes.
	 */
	private CacheType imageType = CacheType.TYPE_ORIGINAL;
	
	private Handler handler = new ViewPictureHandler(this);
	
	/**
	 * The same handler is registered for both success and failure, so one handler sees either
	 * outcome.
	 */
	private void registerDownloadHandlers() {
		if (imageDownloader != null) {
			imageDownloader.registerSuccessHandler(handler);
			imageDownloader.registerFailedHandler(handler);
		}		
	}
	
	private void unregisterDownloadHandlers() {
		if (imageDownloader != null) {
			imageDownloader.unRegisterFailedHandler(handler);
			imageDownloader.unRegisterSuccessHandler(handler);
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FILL_PARENT on both sides makes the zoom view cover the whole window.
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);  
        pictureView = new ZoomImageView(this);
        setContentView(pictureView, layoutParams);
        
        // The zoom view gets the same handler that receives download results.
        pictureView.setExitHandler(handler);
        
        Intent intent = getIntent();
        largePicUrl = intent.getStringExtra("large_pic_url");
        smallPicUrl = intent.getStringExtra("small_pic_url");
        feedId = intent.getLongExtra("feed_id", 0);
        // The type defaults to 1, the cover case, and the feed id to 0, which skips the feed cache
        // lookup.
        largeType = intent.getIntExtra("view_large_type", 1);
        
        imageDownloader = ImageDownloader.getInstance(this.getApplicationContext());
        
        //1,获取最大图缓存
        if (feedId > 0) {
			// Step 1 looks up the larger cover keyed by the feed id; a hit ends onCreate with no
			// download.
			bitmap = CacheManager.getCache(imageType).getBitmap("larger_cover_img",String.valueOf(feedId));
			// Recycled bitmaps count as misses, because drawing a recycled bitmap throws.
			if (bitmap!=null && !bitmap.isRecycled()) {
				pictureView.setImageBitmap(bitmap);
				return;
			}
		}
        
        Bitmap defaultBitmap = null;
        //2.尝试获取原图缓存
        if (!TextUtils.isEmpty(largePicUrl)) {
        	// If the original for the large URL is cached, it is shown and nothing is downloaded;
        	// on a miss, a lower-quality image is shown first and the original is requested
        	// further down.
        	bitmap = CacheManager.getCache(CacheType.TYPE_ORIGINAL).getBitmap("original_img", largePicUrl);
			if (bitmap != null && !bitmap.isRecycled()) {
				pictureView.setImageBitmap(bitmap);
			} else {
				if (!TextUtils.isEmpty(smallPicUrl)) {
					// Type 1 reads the cover cache under larger_cover_img, and other types read
					// the head cache under original_head_img, both keyed by the small URL.
					if (largeType == 1) {
						defaultBitmap = CacheManager.getCache(CacheType.TYPE_COVER).getBitmap("larger_cover_img", smallPicUrl);
					} else {
						defaultBitmap = CacheManager.getCache(CacheType.TYPE_HEAD).getBitmap("original_head_img", smallPicUrl);
					}
					if (defaultBitmap!=null && !defaultBitmap.isRecycled()) {
						pictureView.setImageBitmap(defaultBitmap);
					} else {
						if (largeType == 1) {
							// Placeholders are decoded from resources each time and kept only in
							// defaultBitmap, so onDestroy never recycles them.
							defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.feed_item_no_pic_cover);
						} else {
							defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.default_header_200);
						}
						pictureView.setImageBitmap(defaultBitmap);
					}
				} else {
					if (largeType == 1) {
						defaultBitmap = CacheManager.getCache(CacheType.TYPE_COVER).getBitmap("larger_cover_img", smallPicUrl);
					} else {
						defaultBitmap = CacheManager.getCache(CacheType.TYPE_HEAD).getBitmap("original_head_img", smallPicUrl);
					}
					pictureView.setImageBitmap(defaultBitmap);
				}
				//3.如果原图缓存没有,重新下载
				registerDownloadHandlers();
				LogUtil.printWarning("pic", "begin download "+largePicUrl);
		        // The handlers were registered just before the request, so either outcome reaches
		        // ViewPictureHandler; the request uses the same original_img key as the cache
		        // lookup.
		        imageDownloader.postRequest(new ImageFetchRequest(CacheType.TYPE_ORIGINAL,largePicUrl,"original_img"));	
			}
		} else if (!TextUtils.isEmpty(smallPicUrl)) {
			// Without a large URL nothing is downloaded; the small version or a placeholder is
			// what stays on screen.
			if (largeType == 1) {
				defaultBitmap = CacheManager.getCache(CacheType.TYPE_COVER).getBitmap("larger_cover_img", smallPicUrl);
			} else {
				defaultBitmap = CacheManager.getCache(CacheType.TYPE_HEAD).getBitmap("original_head_img", smallPicUrl);
			}
			if (defaultBitmap!=null && !defaultBitmap.isRecycled()) {
				pictureView.setImageBitmap(defaultBitmap);
			} else {
				if (largeType == 1) {
					defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.feed_item_no_pic_cover);
				} else {
					defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.default_header_200);
				}
				pictureView.setImageBitmap(defaultBitmap);
			}
		} else {
			// With neither URL, only the placeholder for the view type is shown.
			if (largeType == 1) {
				defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.feed_item_no_pic_cover);
			} else {
				defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.default_header_200);
			}
			pictureView.setImageBitmap(defaultBitmap);
			return;
		}
        
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handlers are removed so the downloader stops delivering to this destroyed activity.
		unregisterDownloadHandlers();
		// The view drops its bitmap before the recycle below, so it never draws a recycled bitmap.
		pictureView.setImageBitmap(null);
		// Only a live bitmap in the bitmap field is recycled; placeholders and small cached images
		// are left alone.
		if (bitmap!=null && !bitmap.isRecycled() && imageType==CacheType.TYPE_ORIGINAL) {
			bitmap.recycle();
			bitmap=null;			
		}
	}
}
