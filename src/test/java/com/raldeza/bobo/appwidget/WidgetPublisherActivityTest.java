/*
 * Drives WidgetPublisherActivity end to end against a StandInServer. A tone is fed to the shadowed
 * microphone, the activity starts recording after opening, the stop button ends the take, and the
 * send button publishes it with a description. setUp starts the server and logs in one account,
 * keeping its id in me; tearDown clears the audio source and stops the app. The post is then read
 * back from the server to check its text, duration and sound URL.
 */
package com.raldeza.bobo.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raldeza.bobo.DetailTests;
import com.raldeza.bobo.MediaTests;
import com.raldeza.bobo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.server.Feeds;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetPublisherActivityTest {

	private Context context;
	private StandInServer server;
	private long me;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = MediaTests.start(context);
		me = DetailTests.login(context, server, "tok-a", "小明");
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
		StandInApp.stop();
	}

	@Test
	public void recordingSentFromTheWidgetBecomesAPost() throws Exception {
		// two seconds of a tone from the microphone
		int[] given = MediaTests.toneMicrophone(MediaTests.RATE * 2);
		WidgetPublisherActivity activity = Robolectric.buildActivity(WidgetPublisherActivity.class).setup().get();
		// recording starts 200 ms after opening
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(activity.recorder.isRecording());
		// Waits until the microphone source has handed out all 2 × RATE samples, so stopping does
		// not cut the take short.
		MediaTests.awaitMicrophone(given, MediaTests.RATE * 2);
		activity.findViewById(R.id.widget_imgView_stop).performClick();
		// 16-bit mono PCM takes two bytes per sample, so two seconds at RATE samples per second is
		// RATE × 2 × 2 bytes.
		assertEquals(MediaTests.RATE * 2 * 2, new java.io.File(activity.pcmFileName).length());
		activity.messageEdit.setText("来自小部件");
		activity.findViewById(R.id.widget_topbar_right_btn).performClick();
		// Sending finishes the activity; the upload itself is checked on the server below.
		assertTrue(activity.isFinishing());

		List<Feeds.FeedRecord> posts = MediaTests.publishedPosts(context, server, me);
		assertEquals("来自小部件", posts.get(0).description);
		// Duration is in milliseconds, allowed within 100 ms of the recorded 2000.
		assertEquals(2000, posts.get(0).duration, 100);
		assertTrue(posts.get(0).soundUrl != null);
	}
}
