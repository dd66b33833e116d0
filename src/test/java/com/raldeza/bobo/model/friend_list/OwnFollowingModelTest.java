/*
 * Tests OwnFollowingModel, obtained from PluginModule, against a StandInServer with two accounts
 * where me logs in last. setUp registers a Handler that copies every follow message into follows,
 * and the tests read arg1 of those copies as the result: 0 for each of two follows of the same
 * account, and -1 for following oneself. The last test follows through the client API alone and
 * checks that startGetFollowingsFromServer brings the local list and the stored followings count
 * in line with the server.
 */
package com.raldeza.bobo.model.friend_list;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.plugin.common.utils.PluginModule;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.user.UserFollowBuilder;
import com.raldeza.bobo.setting.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.Follows;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OwnFollowingModelTest {

	private StandInServer server;
	private long other;
	private long me;
	private OwnFollowingModel model;
	/**
	 * Filled on the main looper by the handler from setUp; each test waits on its size.
	 */
	private final List<Message> follows = new ArrayList<Message>();

	@Before
	public void setUp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		server = StandInApp.start(context);
		other = login(context, server, "tok-other", "bobby");
		me = login(context, server, "tok-me", "alice");
		model = PluginModule.getInstance(OwnFollowingModel.class);
		model.registerHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.follow) {
					follows.add(Message.obtain(msg));
				}
			}
		});
	}

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	@Test
	public void followingTwiceKeepsOneFollowing() throws Exception {
		// The same follow is sent twice and each reports arg1 0, yet the server and the local list
		// each keep one entry.
		model.follow(new FriendItem(other, "bobby", 0, null, 1));
		model.follow(new FriendItem(other, "bobby", 0, null, 1));
		waitFor(() -> follows.size() == 2);
		assertEquals(0, follows.get(0).arg1);
		assertEquals(0, follows.get(1).arg1);
		assertEquals(1, server.get(Follows.class).followers(other).size());
		assertEquals(1, model.getFollowingFriends().size());
	}

	@Test
	public void followingOneselfIsRefused() throws Exception {
		// Following one's own id reports -1 and leaves the server's followings of me empty.
		model.follow(new FriendItem(me, "alice", 0, null, 1));
		waitFor(() -> follows.size() == 1);
		assertEquals(-1, follows.get(0).arg1);
		assertEquals(0, server.get(Follows.class).followings(me).size());
	}

	@Test
	public void followingsAreKeptInStepByMd5() throws Exception {
		// followed from another device: only the server knows
		InternetClient.execute(RuntimeEnvironment.getApplication(), new UserFollowBuilder(other).getRequest());
		final List<Message> fetched = new ArrayList<Message>();
		// A second handler receives the fetch result; the one from setUp stays registered as well.
		model.registerHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.get_own_followings_from_server) {
					fetched.add(Message.obtain(msg));
				}
			}
		});
		model.startGetFollowingsFromServer();
		waitFor(() -> fetched.size() == 1);
		assertEquals(0, fetched.get(0).arg1);
		assertEquals(1, model.getFollowingFriends().size());
		assertEquals(other, model.getFollowingFriends().get(0).userId);
		// The fetch also stores the followings count in SettingManager.
		assertEquals(1, SettingManager.getInstance().getUserFollowings());
	}
}
