/*
 * Tests the notification center against the server: a comment and a new follower each show as the
 * one item loaded on open, their rows open the matching screen, a follower can be followed back,
 * and items are deleted through the long-press dialog. Each test acts on the server as other users
 * first, then logs alice back in before open, so the list is hers. The activity controller is kept
 * in a field so tearDown can pause, stop and destroy it before the server stops.
 */
package com.raldeza.bobo.activity;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.plugin.internet.InternetClient;
import com.raldeza.bobo.api.feed.FeedCommentBuilder;
import com.raldeza.bobo.api.msg.MsgDeleteNewListBuilder;
import com.raldeza.bobo.api.user.UserFollowBuilder;
import com.raldeza.bobo.model.notifycenter.NotifyItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.server.Feeds;
import standin.server.Follows;
import standin.server.MsgMethods;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NotifyCenterActivityTest {

	private Context context;
	private StandInServer server;
	private ActivityController<NotifyCenterActivity> center;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		server = StandInApp.start(context);
	}

	@After
	public void tearDown() {
		// a center left open keeps its handlers on the app's singletons and takes the next test's
		// replies as well
		if (center != null) {
			center.pause().stop().destroy();
		}
		StandInApp.stop();
	}

	/** Opens the center as the status-bar notification does, and waits for the server's one item. */
	private NotifyCenterActivity open() throws Exception {
		center = Robolectric.buildActivity(NotifyCenterActivity.class,
				new Intent(context, NotifyCenterActivity.class).putExtra("refresh", true)).setup();
		final NotifyCenterActivity activity = center.get();
		// Exactly one item is awaited because each test leaves alice one message on the server.
		waitFor(() -> activity.notifyList != null && activity.notifyList.size() == 1);
		return activity;
	}

	@Test
	public void commentIsListedFromServerOpensPostAndDeletes() throws Exception {
		long owner = login(context, server, "tok-owner", "alice");
		Feeds.FeedRecord post = server.get(Feeds.class).add(owner);
		login(context, server, "tok-other", "bobby");
		InternetClient.execute(context,
				new FeedCommentBuilder(post.id, owner, 0, 0, 0, "好听", 2, "[]", 0, "c1", 0).getRequest());
		login(context, server, "tok-owner", "alice");

		final NotifyCenterActivity activity = open();
		NotifyItem item = activity.notifyList.get(0);
		assertEquals("bobby 评论了你的声音：好听", item.content);

		View row = activity.adapter.getView(0, null, activity.listView);
		((NotifyViewHolder) row.getTag()).contextRegion.performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(FeedDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(post.id, open.getLongExtra("feed_id", 0));
		assertTrue(item.isRead);

		((NotifyViewHolder) row.getTag()).contextRegion.performLongClick();
		// The first choice of the long-press dialog deletes the item, both in the list and in
		// alice's box on the server.
		shadowOf(activity.dialog).clickOnItem(0);
		waitFor(() -> activity.notifyList.isEmpty());
		// MsgMethods.of(owner) is alice's message box on the server; empty means the delete went
		// through.
		assertTrue(server.get(MsgMethods.class).of(owner).isEmpty());
	}

	@Test
	public void followerIsFollowedBack() throws Exception {
		long owner = login(context, server, "tok-owner", "alice");
		long other = login(context, server, "tok-other", "bobby");
		// Bobby follows alice, which leaves her a follow message.
		InternetClient.execute(context, new UserFollowBuilder(owner).getRequest());
		login(context, server, "tok-owner", "alice");

		NotifyCenterActivity activity = open();
		final NotifyItem item = activity.notifyList.get(0);
		assertEquals("bobby 关注了你", item.content);
		View row = activity.adapter.getView(0, null, activity.listView);
		((NotifyViewHolder) row.getTag()).followStatusImg.performClick();
		// item.followingStatus turns true once the follow-back reply came, and the server must
		// then show alice following bobby.
		waitFor(() -> item.followingStatus);
		assertTrue(server.get(Follows.class).isFollowing(owner, other));

		// it carries no post: a tap opens the follower's profile
		((NotifyViewHolder) row.getTag()).contextRegion.performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(other, open.getLongExtra("user_id", 0));

		// deleted on another phone first: deleting it here ends in a tip, not a dialog left up
		InternetClient.execute(context, new MsgDeleteNewListBuilder(new ArrayList<Long>(Arrays.asList(item.id))).getRequest());
		((NotifyViewHolder) row.getTag()).contextRegion.performLongClick();
		shadowOf(activity.dialog).clickOnItem(0);
		// The latest dialog, up while the delete request runs, must be gone once the failure toast
		// appears.
		final Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		waitFor(() -> "删除通知失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(tip.isShowing());
	}
}
