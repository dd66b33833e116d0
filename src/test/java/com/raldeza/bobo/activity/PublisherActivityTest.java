/*
 * Runs the whole publish flow in PublisherActivity: record two seconds from a microphone that
 * plays a tone, wait for the effect list, take a typed @ name, describe and publish, then check
 * the post on the server and its time label in the feed. MediaTests.start prepares storage and the
 * server, and tearDown clears the microphone source so later tests do not read the tone. Each
 * click is followed by idling the main looper so posted UI work runs; recording and effect loading
 * happen on other threads, so their results are polled.
 */
package com.raldeza.bobo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeza.bobo.DetailTests;
import com.raldeza.bobo.MediaTests;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.adapter.FeedListAdapter;
import com.raldeza.bobo.adapter.FeedViewHolder;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.model.feed_list.FateFeed;
import com.raldeza.bobo.model.feed_list.FateFeedList;
import com.raldeza.bobo.recorder.effect.EffectManager;
import com.raldeza.bobo.view.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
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
		// a process where the splash didn't run: no effects loaded yet
		Field effectManager = EffectManager.class.getDeclaredField("instance");
		// Reflection reaches the private static instance; setting it to null drops any effects an
		// earlier test loaded.
		effectManager.setAccessible(true);
		effectManager.set(null, null);
		// RATE × 2 = 32000 samples, two seconds at 16000 a second; given counts how many the
		// recorder has read.
		int[] given = MediaTests.toneMicrophone(MediaTests.RATE * 2);
		PublisherActivity activity = Robolectric.buildActivity(PublisherActivity.class,
				new Intent(context, PublisherActivity.class)).setup().get();
		// recording starts 200 ms after the recorder shows
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		// Blocks until all 32000 samples were read, so the click below stops a two-second
		// recording, later checked as 2000 ms within 100.
		MediaTests.awaitMicrophone(given, MediaTests.RATE * 2);
		activity.findViewById(R.id.record_btn).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		// the recorder loads the effect list itself, then next
		final HorizontalListView effects = (HorizontalListView) activity.findViewById(R.id.publisher_filter_gl_effects);
		// The effect list loads off the main thread, so its adapter is polled rather than idled.
		DetailTests.waitFor(() -> effects.getAdapter() != null && effects.getAdapter().getCount() == 8);
		activity.findViewById(R.id.publisher_next_btn).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		// @ a name that no following has: the list offers to take the typed name as it is
		activity.findViewById(R.id.publisher_at_button).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		((EditText) activity.findViewById(R.id.at_et)).setText("zz");
		ListView atList = (ListView) activity.findViewById(R.id.publisher_at_listview);
		// The last adapter position is the footer offering to take the typed name as it is.
		View footer = atList.getAdapter().getView(atList.getAdapter().getCount() - 1, null, atList);
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals(context.getString(R.string.publisher_at_directly_input),
				((TextView) footer.findViewById(R.id.publisher_at_head_title)).getText().toString());
		footer.findViewById(R.id.at_dir_input_tv).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		EditText description = (EditText) activity.findViewById(R.id.publisher_additional_info_et_description);
		assertEquals("zz", description.getText().toString());

		description.setText("第一条声音");
		activity.findViewById(R.id.publisher_right_btn).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		// Runs the publish service the activity started until this user's post exists and
		// uploading has stopped.
		List<Feeds.FeedRecord> posts = MediaTests.publishedPosts(context, server, me);
		assertEquals("第一条声音", posts.get(0).description);
		assertEquals(2000, posts.get(0).duration, 100);
		// in the feed, the post just published is dated just now
		FateFeed fate = PluginModule.getInstance(FateFeedList.class).getFateFeedList().get(0);
		// A fresh FeedListAdapter renders the first feed entry, and the view holder in the row's
		// tag gives its time label.
		FeedViewHolder row = (FeedViewHolder) new FeedListAdapter(activity, new ArrayList<Feed>(Arrays.asList(fate)))
				.getView(0, null, new FrameLayout(activity)).getTag();
		assertTrue(row.timeView.getText().toString().startsWith("刚刚"));
	}
}
