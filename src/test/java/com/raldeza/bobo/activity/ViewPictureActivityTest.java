/*
 * Checks that ViewPictureActivity downloads the picture URL it is given and shows it full screen.
 * The PNG is stored on a server that StandInApp starts inside the test and that tearDown stops.
 */
package com.raldeza.bobo.activity;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.storePng;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ViewPictureActivityTest {

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	@Test
	public void coverIsDownloadedAndShownFullScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Set before the activity is built, so the download runs while external storage reports
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInServer server = StandInApp.start(context);
		long me = login(context, server, "tok-owner", "alice");
		// A 64 by 48 picture, so the width checked below ties the bitmap to this file.
		String url = storePng(server, 64, 48, "cover.png", me);

		final ViewPictureActivity activity = Robolectric.buildActivity(ViewPictureActivity.class,
				new Intent(context, ViewPictureActivity.class).putExtra("large_pic_url", url)
						.putExtra("view_large_type", 1)).setup().get();
		// The bitmap is filled after setup returns, so it is polled for.
		waitFor(() -> activity.bitmap != null);
		assertEquals(64, activity.bitmap.getWidth());
		// The picture view must be the first child of the content frame.
		assertSame(activity.pictureView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		// no bar stands over the picture
		assertNull(activity.getActionBar());
	}
}
