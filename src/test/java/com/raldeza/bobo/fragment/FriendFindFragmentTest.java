package com.raldeza.bobo.fragment;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.DCFriendActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FriendFindFragmentTest {

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	@Test
	public void findFriendsShowsSuggestionsFromServer() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInServer server = StandInApp.start(context);
		long bobby = login(context, server, "tok-b", "bobby");
		login(context, server, "tok-me", "alice");

		DCFriendActivity activity = Robolectric.buildActivity(DCFriendActivity.class,
				new Intent(context, DCFriendActivity.class)).setup().get();
		final FriendFindFragment fragment = (FriendFindFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.friend_fragment_container);
		waitFor(() -> fragment.mFriendList != null && fragment.mFriendList.size() == 1);
		assertEquals(bobby, fragment.mFriendList.get(0).userId);
		assertEquals("bobby", fragment.mFriendList.get(0).nickname);
	}
}
