/*
 * Tests the friend screens of DCFriendActivity against a StandInServer, acting for the account
 * logged in last. The first test expects FriendFindFragment to suggest the one other account. The
 * second opens search from the menu: a query first lists matching local followings from
 * OwnFollowingModel, and the footer's search button then adds the server's matches. A query that
 * matches nobody must end with the no-result text and an empty list.
 */
package com.raldeza.bobo.fragment;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.actionbarsherlock.widget.SearchView;
import com.plugin.common.utils.PluginModule;

import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.DCFriendActivity;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;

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
		// Only two accounts exist and the second is logged in last, so the suggestions must hold
		// exactly the first.
		login(context, server, "tok-me", "alice");

		DCFriendActivity activity = Robolectric.buildActivity(DCFriendActivity.class,
				new Intent(context, DCFriendActivity.class)).setup().get();
		final FriendFindFragment fragment = (FriendFindFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.friend_fragment_container);
		// mFriendList stays null until the server answers, so the wait checks for null before
		// reading the size.
		waitFor(() -> fragment.mFriendList != null && fragment.mFriendList.size() == 1);
		assertEquals(bobby, fragment.mFriendList.get(0).userId);
		assertEquals("bobby", fragment.mFriendList.get(0).nickname);
	}

	@Test
	public void searchListsMatchingFollowingsAtOnceThenTheServersMatches() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInServer server = StandInApp.start(context);
		final long robin = login(context, server, "tok-r", "robin");
		long robinson = login(context, server, "tok-rs", "robinson");
		login(context, server, "tok-me", "alice");
		// The follow stored here is what the search must later show as a local match.
		final OwnFollowingModel followings = PluginModule.getInstance(OwnFollowingModel.class);
		followings.follow(new FriendItem(robin, "robin", 0, null, 1));
		// contains relies on FriendItem equality; the wait ends once the follow is stored locally.
		waitFor(() -> followings.getFollowingFriends().contains(new FriendItem(robin, "robin", 0, null, 1)));

		DCFriendActivity activity = Robolectric.buildActivity(DCFriendActivity.class,
				new Intent(context, DCFriendActivity.class)).setup().get();
		// The menu click replaces the container's fragment with FriendSearchFragment. Idling the
		// main looper lets that transaction commit before the fragment is looked up.
		shadowOf(activity).clickMenuItem(R.id.btn_friend_search);
		shadowOf(Looper.getMainLooper()).idle();
		final FriendSearchFragment search = (FriendSearchFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.friend_fragment_container);
		SearchView field = (SearchView) activity.getSupportActionBar().getCustomView();

		// the following on the phone at once, then both matches from the server
		field.setQuery("robin", false);
		assertEquals(1, search.mFriendAdapter.getCount());
		// The local match is marked for highlighting under the followed account's id.
		assertTrue(search.mHLightPosition.containsKey(robin));
		// The footer button searches the server, which matches both accounts; the followed one is
		// expected first.
		search.mSearchFooterViewHolder.mSearchBtn.performClick();
		waitFor(() -> search.mFriendAdapter.getCount() == 2);
		assertEquals(robin, search.mFriendList.get(0).userId);
		assertEquals(robinson, search.mFriendList.get(1).userId);

		// a name that matches nobody
		field.setQuery("nobody", false);
		search.mSearchFooterViewHolder.mSearchBtn.performClick();
		waitFor(() -> context.getString(R.string.friend_search_no_result)
				.equals(search.mSearchFooterViewHolder.mSearchText.getText().toString()));
		assertEquals(0, search.mFriendAdapter.getCount());
	}
}
