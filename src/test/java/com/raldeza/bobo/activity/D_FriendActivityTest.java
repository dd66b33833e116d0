/*
 * Drives D_FriendActivity under Robolectric against the server that StandInApp starts, checking
 * that a follower list loads from it and that a Renren friend with no account here can be invited.
 * setUp logs in bobby and then alice, so requests made later in a test run as alice; the follow in
 * the first test is therefore alice following bobby. The list checks poll with waitFor because the
 * friend fragment fills its list off the test thread.
 */
package com.raldeza.bobo.activity;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.user.UserFollowBuilder;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.view.RefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.Account;
import standin.server.Accounts;
import standin.server.StandInApp;
import standin.server.StandInServer;
import standin.server.SnsFriends;

@RunWith(RobolectricTestRunner.class)
public class D_FriendActivityTest {

	private Context context;
	private StandInServer server;
	private long other;
	private long me;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = StandInApp.start(context);
		other = login(context, server, "tok-other", "bobby");
		me = login(context, server, "tok-me", "alice");
	}

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	/**
	 * Builds and sets up the activity for that intent, then waits until the fragment's selected
	 * list exists and holds exactly count items, so a list of any other size never ends the wait.
	 */
	private List<FriendItem> open(Intent intent, final int count) throws Exception {
		final D_FriendActivity activity = Robolectric.buildActivity(D_FriendActivity.class, intent).setup().get();
		waitFor(() -> activity.friendFragment.getSelectedList() != null
				&& activity.friendFragment.getSelectedList().size() == count);
		return activity.friendFragment.getSelectedList();
	}

	@Test
	public void followersListComesFromServer() throws Exception {
		Intent intent = new Intent(context, D_FriendActivity.class)
				.putExtra("friendlist_type", R.id.get_followers_from_server).putExtra("user_id", other);
		// Alice, the current user, follows bobby before the screen opens, so bobby's follower list
		// on the server has one entry, alice.
		InternetClient.execute(context, new UserFollowBuilder(other).getRequest());
		List<FriendItem> followers = open(intent, 1);
		assertEquals(me, followers.get(0).userId);
		assertEquals("alice", followers.get(0).nickname);
	}

	@Test
	public void renrenFriendsAreListedAndOneIsInvited() throws Exception {
		// Both friends hang off tok-me's Renren id 501; tok-other belongs to bobby, logged in
		// during setUp, while tok-absent never logged in and has no account.
		server.get(SnsFriends.class).addFriends(Account.SNS_RENREN, "tok-me", 501, "小丽", "tok-other", 502, "小波");
		server.get(SnsFriends.class).addFriends(Account.SNS_RENREN, "tok-me", 501, "小丽", "tok-absent", 503, "小明");
		final D_FriendActivity activity = Robolectric.buildActivity(D_FriendActivity.class,
				new Intent(context, D_FriendActivity.class).putExtra("friendlist_type", R.id.get_sns_renren_friend))
				.setup().get();
		waitFor(() -> activity.friendFragment.getSelectedList() != null
				&& activity.friendFragment.getSelectedList().size() == 2);
		FriendItem absent = activity.friendFragment.getSelectedList().get(1);
		// The friend with an account is expected first and the absent one second, which is why row
		// 1 is used below.
		assertEquals(other, activity.friendFragment.getSelectedList().get(0).userId);
		assertEquals(2, absent.followingStatus);

		// the friend's row shows the name on Renren, and its button opens the invite screen
		RefreshListView list = (RefreshListView) activity.findViewById(R.id.friend_listview);
		// Row 1 is rendered with no view to reuse, so the adapter inflates and binds a fresh row
		// for the absent friend.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("小明", ((TextView) row.findViewById(R.id.nickname_text)).getText().toString());
		row.findViewById(R.id.follow_status_img_layout).performClick();
		// Under Robolectric the click only records the started intent; the invite screen is built
		// from it here by hand.
		Intent started = shadowOf(activity).getNextStartedActivity();
		FriendInviteActivity invite = Robolectric.buildActivity(FriendInviteActivity.class, started).setup().get();
		invite.viewHolder.contentEditText.setText("来玩吧");
		// A hand-made ActionMenuItem with the nickname_done id plays the action bar's done button,
		// so the screen ends with RESULT_OK and its invite data.
		invite.onOptionsItemSelected(new ActionMenuItem(invite, 0, R.id.nickname_done, 0, 0, "invite"));
		assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
		// Robolectric does not carry results between activities, so the invite screen's result
		// intent is handed to the fragment directly with request code 101.
		activity.friendFragment.onActivityResult(101, Activity.RESULT_OK, shadowOf(invite).getResultIntent());

		final SnsFriends sns = server.get(SnsFriends.class);
		// The invite goes out off the test thread, so the server's invite list is polled until it
		// holds one; its external id, text and name must match the absent friend and what was
		// typed.
		waitFor(() -> sns.invites.size() == 1);
		assertEquals("503", sns.invites.get(0).extUserId);
		assertEquals("来玩吧", sns.invites.get(0).content);
		assertEquals("小明", sns.invites.get(0).extUserName);
	}
}
