package com.raldeza.bobo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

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
import java.util.concurrent.TimeUnit;

import standin.server.Feeds;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PublisherActivityTest {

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
	public void recordPickEffectDescribeAndPublish() throws Exception {
		int[] given = MediaTests.toneMicrophone(MediaTests.RATE * 2);
		PublisherActivity activity = Robolectric.buildActivity(PublisherActivity.class,
				new Intent(context, PublisherActivity.class)).setup().get();
		// recording starts 200 ms after the recorder shows
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		MediaTests.awaitMicrophone(given, MediaTests.RATE * 2);
		activity.findViewById(R.id.record_btn).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		// the effect list, then next
		assertNotNull(activity.findViewById(R.id.publisher_filter_gl_effects));
		activity.findViewById(R.id.publisher_next_btn).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		EditText description = (EditText) activity.findViewById(R.id.publisher_additional_info_et_description);
		description.setText("第一条声音");
		activity.findViewById(R.id.publisher_right_btn).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		List<Feeds.FeedRecord> posts = MediaTests.publishedPosts(context, server, me);
		assertEquals("第一条声音", posts.get(0).description);
		assertEquals(2000, posts.get(0).duration, 100);
	}
}
