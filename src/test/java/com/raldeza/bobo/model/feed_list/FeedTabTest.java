package com.raldeza.bobo.model.feed_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.plugin.common.utils.PluginModule;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.user.UserFollowBuilder;
import com.raldeza.bobo.api.user.UserLoginBuilder;
import com.raldeza.bobo.api.user.UserLoginRequest;
import com.raldeza.bobo.api.user.UserLoginResponse;
import com.raldeza.bobo.setting.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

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
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = StandInApp.start(context);
		UserLoginResponse r = InternetClient.execute(context,
				new UserLoginBuilder("tok-a", UserLoginRequest.LOGIN_TYPE_RR).getRequest());
		InternetClient.saveCredentials(context, r.ticket, r.secret_key);
		me = server.get(Accounts.class).byId(r.userStatus.userId);
		SettingManager.getInstance().setUserId(me.id);
		SettingManager.getInstance().setUserStatus(1);
	}

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	private boolean got(int what) {
		for (Message m : messages) {
			if (m.what == what) {
				return true;
			}
		}
		return false;
	}

	private FeedList loadedFeedList() throws Exception {
		FeedList feedList = PluginModule.getInstance(FeedList.class);
		feedList.registerHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		});
		feedList.startGetServerFeedList();
		waitFor(() -> got(FeedList.CB_GOT_FROM_SERVER));
		return feedList;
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

		FeedList feedList = loadedFeedList();
		List<Feed> first = feedList.getFeedList();
		assertEquals(20, first.size());
		assertEquals("小红23", first.get(0).description);
		feedList.startGetMoreFeedList();
		waitFor(() -> got(FeedList.CB_GOT_MORE_FROM_SERVER));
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
