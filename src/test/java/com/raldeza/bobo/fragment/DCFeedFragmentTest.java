package com.raldeza.bobo.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.plugin.internet.InternetClient;
import com.raldeza.bobo.DetailTests;
import com.raldeza.bobo.MediaTests;
import com.raldeza.bobo.activity.MainActivity;
import com.raldeza.bobo.api.user.UserFollowBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
	public void feedTabShowsTheServerPostsOfFollowedUsers() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInServer server = MediaTests.start(context);
		DetailTests.login(context, server, "tok-a", "小明");
		Account friend = server.get(Accounts.class).create();
		friend.nickname = "小红";
		InternetClient.execute(context, new UserFollowBuilder(friend.id).getRequest());
		server.get(Feeds.class).add(friend.id).description = "第一条";
		server.get(Feeds.class).add(friend.id).description = "第二条";

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		java.lang.reflect.Field field = MainActivity.class.getDeclaredField("feedFragment");
		field.setAccessible(true);
		DCFeedFragment tab = (DCFeedFragment) field.get(main);
		// the list's first refresh starts by itself
		DetailTests.waitFor(() -> tab.mFeedListAdapter.getCount() >= 2);
		assertEquals("第二条", tab.mFeedListAdapter.getFeed(0).description);
		assertEquals("第一条", tab.mFeedListAdapter.getFeed(1).description);
	}
}
