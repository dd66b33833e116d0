package com.raldeza.bobo.model.feed_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.plugin.common.utils.PluginModule;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.DetailTests;
import com.raldeza.bobo.MediaTests;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.user.UserFollowBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.server.Account;
import standin.server.Accounts;
import standin.server.Feeds;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedTabTest {

	private Context context;
	private StandInServer server;
	private Account me;
	private final List<Message> messages = new ArrayList<Message>();

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = MediaTests.start(context);
		me = server.get(Accounts.class).byId(DetailTests.login(context, server, "tok-a", "小明"));
	}

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	@Test
	public void feedTabListsOwnAndFollowedPostsAndLoadsMore() throws Exception {
		Feeds feeds = server.get(Feeds.class);
		Account friend = server.get(Accounts.class).create();
		friend.nickname = "小红";
		Account stranger = server.get(Accounts.class).create();
		InternetClient.execute(context, new UserFollowBuilder(friend.id).getRequest());
		feeds.add(stranger.id).description = "陌生人";
		feeds.add(me.id).description = "我的";
		for (int i = 0; i < 24; i++) {
			feeds.add(friend.id).description = "小红" + i;
		}

		FeedList feedList = MediaTests.loadedFeedList(messages);
		List<Feed> first = feedList.getFeedList();
		assertEquals(20, first.size());
		assertEquals("小红23", first.get(0).description);
		feedList.startGetMoreFeedList();
		DetailTests.waitFor(() -> MediaTests.got(messages, FeedList.CB_GOT_MORE_FROM_SERVER));
		Set<String> texts = new HashSet<String>();
		for (Feed f : feedList.getFeedList()) {
			texts.add(f.description);
		}
		assertEquals(25, texts.size());
		assertTrue(texts.contains("我的"));
		assertTrue(texts.contains("小红0"));
		assertFalse(texts.contains("陌生人"));
	}
}
