/*
 * Tests FeedListAdapter on a single feed inside a bare Activity. It covers the row view the
 * adapter builds, the player messages its stateHandler reacts to, and the taps it forwards to a
 * FeedActionListener. setUp makes a fresh feed and adapter for each test. A RecordingListener
 * replaces the adapter's own handler so the test can see which feed and holder each tap reports.
 */
package com.raldeza.bobo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldeza.bobo.R;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedListAdapterTest {

	/**
	 * Keeps the last played feed, the last liked feed and the holder that sent the like; the other
	 * callbacks do nothing.
	 */
	static class RecordingListener implements FeedActionListener {
		Feed played;
		Feed liked;
		FeedViewHolder likedHolder;

		public void openLogin() {
		}

		public void openProfile(long userId, String nickName, String headUrl) {
		}

		public void playFeed(Feed feed) {
			played = feed;
		}

		public void likeFeed(Feed feed, FeedViewHolder holder) {
			liked = feed;
			likedHolder = holder;
		}

		public void openFeedDetail(Feed feed) {
		}
	}

	Activity activity;
	Feed feed;
	FeedListAdapter adapter;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Five minutes back. The row's time text is compared with TimeUtils.timeAgo of the same
		// value.
		long created = System.currentTimeMillis() - 5 * 60 * 1000L;
		// The row texts checked below come from these arguments: 3 replies, 12000 shown as 12", 7
		// likes, 25 plays and the poster's name.
		feed = new Feed(3, created, "第一条", 12000, 42L, null, false, null, false, 7, "小明", null, 25,
				null, "http://127.0.0.1/voice.mp3", 9L, null, null);
		List<Feed> feeds = new ArrayList<Feed>();
		feeds.add(feed);
		adapter = new FeedListAdapter(activity, feeds);
	}

	@Test
	public void playerMessagesUpdateThePlayingRowOnly() {
		// The row's tag is its holder; keeping it lets the test read the row's progress bar.
		FeedViewHolder vh = (FeedViewHolder) adapter.getView(0, null, new FrameLayout(activity)).getTag();
		// The player reports the feed the row asked for; it becomes the playing feed.
		adapter.headerFeed = feed;
		// dispatchMessage runs the handler at once, without a looper.
		adapter.stateHandler.dispatchMessage(Message.obtain(null, R.id.sound_player_new, feed));
		assertSame(feed, adapter.playingFeed);

		// arg1 of 3000 is the progress the bar must show, and the bar must be visible.
		adapter.stateHandler.dispatchMessage(Message.obtain(null, R.id.sound_player_progress, 3000, 0, feed));
		assertEquals(View.VISIBLE, vh.progressBar.getVisibility());
		assertEquals(3000, vh.progressBar.getProgress());

		// Stop hides the bar with INVISIBLE, which keeps its space, and clears playingFeed.
		adapter.stateHandler.dispatchMessage(Message.obtain(null, R.id.sound_player_stop, feed));
		assertEquals(View.INVISIBLE, vh.progressBar.getVisibility());
		assertNull(adapter.playingFeed);
	}

	@Test
	public void rowShowsTheFeedAndSendsPlayAndLikeToTheCallback() {
		// The test listens in place of the adapter's own action handler.
		RecordingListener listener = new RecordingListener();
		adapter.setCallback(listener);

		View row = adapter.getView(0, null, new FrameLayout(activity));
		FeedViewHolder vh = (FeedViewHolder) row.getTag();
		assertEquals("小明", vh.contentLayout.views.name.getText().toString());
		assertEquals(TimeUtils.timeAgo(feed.getCreateTime()), vh.timeView.getText().toString());
		assertEquals("25播放", vh.contentLayout.views.playCount.getText().toString());
		assertEquals("3", ((TextView) vh.contentLayout.views.reply.getChildAt(1)).getText().toString());
		assertEquals("7", ((TextView) vh.contentLayout.views.favourite.getChildAt(1)).getText().toString());
		assertEquals("12\"", vh.contentLayout.views.playButton.getText().toString());

		vh.contentLayout.views.playButton.performClick();
		assertSame(feed, listener.played);
		// The heart's inner button takes the tap and reports the heart itself.
		vh.contentLayout.views.favourite.getChildAt(1).performClick();
		assertSame(feed, listener.liked);
		assertSame(vh, listener.likedHolder);
	}
}
