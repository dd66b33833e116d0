/*
 * Checks that FriendHelper.searchFriends finds accounts on a StandInServer by nickname and posts
 * the result to a registered Handler under search_friend_from_server. Of three accounts, the
 * upper-case query "BOB" must match only bobby, so the match ignores case.
 */
package com.raldeza.bobo.model.friend_list;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raldeza.bobo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FriendHelperTest {

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	@Test
	public void searchFindsPeopleByNickname() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInServer server = StandInApp.start(context);
		long bobby = login(context, server, "tok-b", "bobby");
		login(context, server, "tok-c", "carol");
		login(context, server, "tok-me", "alice");
		final List<Message> results = new ArrayList<Message>();
		FriendHelper helper = new FriendHelper(context);
		helper.registerHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.search_friend_from_server) {
					// Message.obtain(msg) keeps a copy, because the looper recycles the original
					// after dispatch.
					results.add(Message.obtain(msg));
				}
			}
		});
		helper.searchFriends("BOB", 20, 1, 1);
		waitFor(() -> results.size() == 1);
		// The result list arrives in msg.obj and is cast unchecked to List<FriendItem>.
		List<FriendItem> found = (List<FriendItem>) results.get(0).obj;
		assertEquals(1, found.size());
		assertEquals(bobby, found.get(0).userId);
	}
}
