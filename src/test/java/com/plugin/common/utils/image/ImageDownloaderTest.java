/*
 * Posts two head-image requests to ImageDownloader against a local server started by StandInApp. A
 * stored PNG must come back as an image_down_success message whose ImageResult has the url and a
 * bitmap, and it must land in the TYPE_HEAD cache. A url the test expects to be missing must come
 * back as image_down_failed carrying the request.
 */
package com.plugin.common.utils.image;

import static com.raldeza.bobo.DetailTests.storePng;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raldeza.bobo.R;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {

	@After
	public void tearDown() {
		// Stops the server started in the test even when an assertion failed.
		StandInApp.stop();
	}

	@Test
	public void aHeadIsDownloadedIntoTheCacheAndAMissingOneFails() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInServer server = StandInApp.start(context);
		// A 40 by 40 PNG stored with owner id 0; its url is also the cache lookup key checked
		// below.
		final String url = storePng(server, 40, 40, "head.png", 0);

		final List<Message> results = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The Looper recycles a message after handleMessage returns, so a copy is kept.
				results.add(Message.obtain(msg));
			}
		};
		ImageDownloader downloader = ImageDownloader.getInstance(context);
		// One handler gets both outcomes; msg.what tells them apart.
		downloader.registerSuccessHandler(handler);
		downloader.registerFailedHandler(handler);
		downloader.postRequest(new ImageFetchRequest(CacheType.TYPE_HEAD, url, "rounded_head_img", new ImageRequestCallback()));
		downloader.postRequest(new ImageFetchRequest(CacheType.TYPE_HEAD, server.url() + "/file/999999/gone.png", "rounded_head_img"));
		// Messages arrive only while waitFor runs the main looper, for up to 15 s.
		waitFor(() -> results.size() == 2);
		downloader.unRegisterSuccessHandler(handler);
		downloader.unRegisterFailedHandler(handler);

		// The checks assume the success message arrives before the failure.
		assertEquals(R.id.image_down_success, results.get(0).what);
		ImageResult result = (ImageResult) results.get(0).obj;
		assertEquals(url, result.getPath());
		assertNotNull(result.getBitmap());
		assertTrue(CacheManager.getCache(CacheType.TYPE_HEAD).hasCachedFile("rounded_head_img", url));
		assertNotNull(CacheManager.getCache(CacheType.TYPE_HEAD).getBitmap("rounded_head_img", url));
		assertEquals(R.id.image_down_failed, results.get(1).what);
		// A failure carries the request itself as obj.
		assertEquals(server.url() + "/file/999999/gone.png", ((ImageFetchRequest) results.get(1).obj).url);
	}
}
