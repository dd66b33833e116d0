/*
 * Checks the feed tab of MainActivity against a StandInServer. After logging in and following one
 * account, only own and followed posts appear: the first page holds 20, newest first, and
 * scrolling to the end loads the remaining 5. The fragment is read from MainActivity's private
 * feedFragment field by reflection. Each check waits through DetailTests.waitFor because the loads
 * finish asynchronously.
 */
package com.raldeza.bobo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.plugin.internet.InternetClient;
import com.raldeza.bobo.DetailTests;
import com.raldeza.bobo.MediaTests;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.MainActivity;
import com.raldeza.bobo.api.user.UserFollowBuilder;
import com.raldeza.bobo.view.RefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import standin.server.Account;
import standin.server.Accounts;
import standin.server.Feeds;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DCFeedFragmentTest {

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	@Test
	public void feedTabShowsOwnAndFollowedPostsAndLoadsMore() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInServer server = MediaTests.start(context);
		long me = DetailTests.login(context, server, "tok-a", "小明");
		Feeds feeds = server.get(Feeds.class);
		Account friend = server.get(Accounts.class).create();
		friend.nickname = "小红";
		Account stranger = server.get(Accounts.class).create();
		// The follow goes through the client API, so the server holds the same follow state a real
		// follow would create.
		InternetClient.execute(context, new UserFollowBuilder(friend.id).getRequest());
		// The stranger is never followed, so this post must stay out of the feed.
		feeds.add(stranger.id).description = "陌生人";
		feeds.add(me).description = "我的";
		// 24 followed posts plus one own post make 25 visible posts. The last one added, index 23,
		// is expected at the top.
		for (int i = 0; i < 24; i++) {
			feeds.add(friend.id).description = "小红" + i;
		}

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// feedFragment is private to MainActivity, so renaming that field breaks this lookup.
		java.lang.reflect.Field field = MainActivity.class.getDeclaredField("feedFragment");
		field.setAccessible(true);
		final DCFeedFragment tab = (DCFeedFragment) field.get(main);
		// the list's first refresh starts by itself: the first page, newest first
		DetailTests.waitFor(() -> tab.mFeedListAdapter.getCount() == 20);
		assertEquals("小红23", tab.mFeedListAdapter.getFeed(0).description);

		// scrolled to its end, the list loads the rest
		RefreshListView list = (RefreshListView) main.findViewById(R.id.feed_list_view);
		// Selecting row 19, the last of the 20 loaded, brings the list to its end and triggers the
		// next page.
		list.setSelection(19);
		DetailTests.waitFor(() -> tab.mFeedListAdapter.getCount() == 25);
		Set<String> texts = new HashSet<String>();
		for (int i = 0; i < 25; i++) {
			texts.add(tab.mFeedListAdapter.getFeed(i).description);
		}
		// 25 distinct descriptions show that the second page added the 5 missing posts and
		// repeated none from the first.
		assertEquals(25, texts.size());
		assertTrue(texts.contains("我的"));
		assertTrue(texts.contains("小红0"));
		assertFalse(texts.contains("陌生人"));
	}
}
