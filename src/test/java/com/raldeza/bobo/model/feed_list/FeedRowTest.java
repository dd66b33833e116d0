package com.raldeza.bobo.model.feed_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.app.Activity;
import android.widget.FrameLayout;

import com.raldeza.bobo.adapter.FeedListAdapter;
import com.raldeza.bobo.adapter.FeedViewHolder;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import standin.server.Account;
import standin.server.Accounts;
import standin.server.Feeds;
import standin.server.FileMethods;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedRowTest {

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
	public void rowPlayCountsOneListenAndLikeRaisesTheCount() throws Exception {
		Account friend = server.get(Accounts.class).create();
		InternetClient.execute(context, new UserFollowBuilder(friend.id).getRequest());
		Feeds.FeedRecord post = server.get(Feeds.class).add(friend.id);
		post.likes.put(friend.id, 1L);
		post.soundUrl = server.get(FileMethods.class).url(
				server.get(FileMethods.class).store(new byte[1024], "audio/mp3", "a.mp3", friend.id));
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

		Feed feed = loadedFeedList().getFeedList().get(0);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Feed> rows = new ArrayList<Feed>();
		rows.add(feed);
		FeedListAdapter adapter = new FeedListAdapter(activity, rows);
		FeedViewHolder row = (FeedViewHolder) adapter.getView(0, null, new FrameLayout(activity)).getTag();
		row.contentLayout.views.playButton.performClick();
		waitFor(() -> post.listens.containsKey(me.id));
		assertEquals(1, post.listens.size());
		row.contentLayout.views.favourite.getChildAt(1).performClick();
		waitFor(() -> post.likes.containsKey(me.id));

		assertEquals(2, post.likes.size());
		assertEquals(2, feed.likeCount);
		assertEquals("2", ((android.widget.TextView) row.contentLayout.views.favourite.getChildAt(1)).getText().toString());
	}
}
