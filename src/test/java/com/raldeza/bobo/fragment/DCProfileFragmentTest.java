/*
 * Tests DCProfileFragment inside ProfileActivity against a StandInServer that holds one post by
 * another account and two by the account logged in last. open builds the activity with user_id and
 * isMyself extras and reads the fragment from profile_fragment_container. The tests cover the
 * user's own posts and name, a single fragment after recreation, and follow toggling as seen both
 * on the server and in mCurrentFcount.
 */
package com.raldeza.bobo.fragment;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.Feeds;
import standin.server.Follows;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DCProfileFragmentTest {

	private Context context;
	private StandInServer server;
	private long other;
	private long me;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = StandInApp.start(context);
		other = login(context, server, "tok-other", "bobby");
		// Each account's posts are added right after its login. The size checks below count on one
		// post for the other account and two for me.
		server.get(Feeds.class).add(other).description = "bobby 的声音";
		me = login(context, server, "tok-me", "alice");
		server.get(Feeds.class).add(me).description = "我的声音";
		server.get(Feeds.class).add(me).description = "我的第二条";
	}

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	/**
	 * Sets up the activity with the two extras and returns whatever fragment sits in
	 * profile_fragment_container; the cast fails if it is another type.
	 */
	private DCProfileFragment open(long userId, boolean myself) {
		ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
				new Intent(context, ProfileActivity.class).putExtra("user_id", userId).putExtra("isMyself", myself))
				.setup().get();
		return (DCProfileFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.profile_fragment_container);
	}

	@Test
	public void ownProfileShowsOwnPosts() throws Exception {
		final DCProfileFragment fragment = open(me, true);
		waitFor(() -> fragment.mTotalFeedListData.size() == 2);
		// The post added later comes first, so the list runs newest first.
		assertEquals("我的第二条", fragment.mTotalFeedListData.get(0).description);
		assertEquals("alice", fragment.mName);
	}

	@Test
	public void aRecreatedProfileShowsOneProfile() throws Exception {
		ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class,
				new Intent(context, ProfileActivity.class).putExtra("user_id", other)).setup();
		controller.recreate();
		// After recreate the container must hold exactly one child, meaning the fragment was not
		// added again on top of the restored one.
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.profile_fragment_container)).getChildCount());
	}

	@Test
	public void otherProfileFollowAndUnfollow() throws Exception {
		final DCProfileFragment fragment = open(other, false);
		// Waits for both the post and the loaded name, so the follow calls below act on a fully
		// loaded profile.
		waitFor(() -> fragment.mTotalFeedListData.size() == 1 && "bobby".equals(fragment.mName));
		// the followings count is labelled on another user's profile too
		assertEquals(context.getString(R.string.profile_Following),
				((TextView) fragment.getView().findViewById(R.id.profile_following_append)).getText().toString());
		final Follows follows = server.get(Follows.class);

		// The same call toggles: the first follows and the second unfollows, each confirmed on the
		// server and in mCurrentFcount.
		fragment.follow();
		waitFor(() -> follows.isFollowing(me, other) && fragment.mCurrentFcount == 1);
		fragment.follow();
		waitFor(() -> !follows.isFollowing(me, other) && fragment.mCurrentFcount == 0);
		// After the unfollow, the other account has no followers left.
		assertTrue(follows.followers(other).isEmpty());
	}
}
