/*
 * Tests one feed row from FeedListAdapter, and the feed data listener, against a StandInServer.
 * The first test follows an author whose post has an uploaded sound and one like by that author,
 * then loads the feed through MediaTests and builds the row's view. Play must record one listen,
 * and the heart must change colour at once and show the new count after the server confirms. The
 * second test checks that FeedDataInstance delivers the server's posts to a registered listener.
 */
package com.raldeza.bobo.model.feed_list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.FrameLayout;

import com.plugin.common.utils.PluginModule;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.DetailTests;
import com.raldeza.bobo.MediaTests;
import com.raldeza.bobo.adapter.FeedListAdapter;
import com.raldeza.bobo.adapter.FeedViewHolder;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.user.UserFollowBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.Account;
import standin.server.Accounts;
import standin.server.Feeds;
import standin.server.FileMethods;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedRowTest {

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	@Test
	public void rowPlayCountsOneListenAndLikeRaisesTheCount() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInServer server = MediaTests.start(context);
		long me = DetailTests.login(context, server, "tok-a", "小明");
		Account friend = server.get(Accounts.class).create();
		InternetClient.execute(context, new UserFollowBuilder(friend.id).getRequest());
		Feeds.FeedRecord post = server.get(Feeds.class).add(friend.id);
		// The author's own like is seeded so that after this user likes the post the expected
		// count is 2, not 1.
		post.likes.put(friend.id, 1L);
		// 1024 bytes stored as an MP3 give the post a sound URL for the play button to fetch.
		post.soundUrl = server.get(FileMethods.class).url(
				server.get(FileMethods.class).store(new byte[1024], "audio/mp3", "a.mp3", friend.id));

		Feed feed = MediaTests.loadedFeedList().getFeedList().get(0);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Feed> rows = new ArrayList<Feed>();
		rows.add(feed);
		FeedListAdapter adapter = new FeedListAdapter(activity, rows);
		// A null convertView makes getView inflate a new row, and the row's tag is the
		// FeedViewHolder that reaches its buttons.
		FeedViewHolder row = (FeedViewHolder) adapter.getView(0, null, new FrameLayout(activity)).getTag();
		row.contentLayout.views.playButton.performClick();
		// Listens are keyed by user id, so one play by this user adds exactly one entry.
		DetailTests.waitFor(() -> post.listens.containsKey(me));
		assertEquals(1, post.listens.size());
		// The heart is child 1 of the favourite group, and the count text is read from the same
		// view at the end.
		Button heart = (Button) row.contentLayout.views.favourite.getChildAt(1);
		heart.performClick();
		// the first like shows the liked heart at once
		assertEquals(Color.WHITE, heart.getCurrentTextColor());
		DetailTests.waitFor(() -> post.likes.containsKey(me));

		// Server, model and view must agree: two likes, likeCount 2 and the text "2".
		assertEquals(2, post.likes.size());
		assertEquals(2, feed.likeCount);
		assertEquals("2", ((android.widget.TextView) row.contentLayout.views.favourite.getChildAt(1)).getText().toString());
	}

	@Test
	public void theDefaultFeedsReachTheDataListener() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInServer server = StandInApp.start(context);
		Feeds.FeedRecord post = server.get(Feeds.class).add(server.get(Accounts.class).create().id);
		// A CopyOnWriteArrayList lets the listener add lists and waitFor read them without
		// locking.
		final List<List<Feed>> loaded = new CopyOnWriteArrayList<List<Feed>>();
		FeedDataInstance data = PluginModule.getInstance(FeedDataInstance.class);
		data.registerOnFeedDataListener(feeds -> loaded.add(feeds));
		data.getFeedFromServer();
		DetailTests.waitFor(() -> !loaded.isEmpty());
		// The only post on the server must be the first item of the first list delivered.
		assertEquals(post.id, loaded.get(0).get(0).feedId);
	}
}
