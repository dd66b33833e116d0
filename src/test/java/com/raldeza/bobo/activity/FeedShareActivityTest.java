/*
 * Shares a post through FeedShareActivity to an account bound on the server and checks that the
 * typed text and SNS type reach the server's share list and that the screen then finishes.
 */
package com.raldeza.bobo.activity;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.raldeza.bobo.R;
import com.raldeza.bobo.api.Feed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Accounts;
import standin.server.FeedListMethods;
import standin.server.Feeds;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedShareActivityTest {

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	@Test
	public void shareToWeiboSendsTheText() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInServer server = StandInApp.start(context);
		long me = login(context, server, "tok-owner", "alice");
		// Binds SNS type 2 to alice, the same type passed as sns_type below, so the share has a
		// bound account to go to.
		server.get(Accounts.class).bindSns(server.get(Accounts.class).byId(me), 2, "wb-owner", "微博alice");
		Feeds.FeedRecord post = server.get(Feeds.class).add(me);
		// A Feed built by hand from the server record: its create time and id, alice's name and
		// id, other arguments zero, false or null.
		Feed feed = new Feed(0, post.createTime, null, 0, post.id, null, false, null, false, 0, "alice", null, 0,
				null, null, me, "[]", null);

		FeedShareActivity activity = Robolectric.buildActivity(FeedShareActivity.class,
				new Intent(context, FeedShareActivity.class).putExtra("feed_object", feed).putExtra("sns_type", 2))
				.setup().get();
		activity.viewHolder.contentEditText.setText("听听这个");
		activity.findViewById(R.id.publisher_submit).performClick();

		final FeedListMethods shares = server.get(FeedListMethods.class);
		// The share request runs off the test thread, so the server's list is polled until one
		// share is there.
		waitFor(() -> shares.shares.size() == 1);
		assertEquals("听听这个", shares.shares.get(0).description);
		assertEquals(2, shares.shares.get(0).snsType);
		waitFor(activity::isFinishing);
	}
}
