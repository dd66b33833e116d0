/*
 * Opens FeedDetailActivity for a post on the server and checks what it loads and shows, replying
 * by text and by voice, and deleting the post. setUp logs in alice and adds her post, logs in
 * bobby to comment on it once, then logs alice in again, so each test starts as the post's owner
 * with one comment on the server. Replies go through CommentActivity and are sent by the publish
 * service that DetailTests.runPublishService runs, after which the server's comment list is
 * polled.
 */
package com.raldeza.bobo.activity;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.runPublishService;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.plugin.common.utils.PluginModule;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.MediaTests;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.feed.FeedCommentBuilder;
import com.raldeza.bobo.model.fate_comment_list.FateCommentState;
import com.raldeza.bobo.model.fate_comment_list.FateFeedComment;
import com.raldeza.bobo.model.feed_list.FeedList;
import com.raldeza.bobo.view.LinkTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.io.FileOutputStream;

import standin.server.Feeds;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest {

	private Context context;
	private StandInServer server;
	private long owner;
	private long other;
	/**
	 * The server's own record of the post; fields changed on it before open are what the server
	 * hands back.
	 */
	private Feeds.FeedRecord post;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// MediaTests.start rather than StandInApp.start, because the voice and reply tests need
		// mounted storage and an empty publish queue.
		server = MediaTests.start(context);
		owner = login(context, server, "tok-owner", "alice");
		post = server.get(Feeds.class).add(owner);
		post.description = "第一条声音";
		post.duration = 3000;
		other = login(context, server, "tok-other", "bobby");
		// Bobby's comment is posted through the app's own request builder, so the server stores it
		// under him.
		InternetClient.execute(context,
				new FeedCommentBuilder(post.id, owner, 0, 0, 0, "好听", 2, "[]", 0, "c1", 0).getRequest());
		// Logs alice back in so the tests act as the post's owner.
		login(context, server, "tok-owner", "alice");
	}

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	private FeedDetailActivity open() throws Exception {
		final FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class,
				new Intent(context, FeedDetailActivity.class).putExtra("feed_id", post.id)).setup().get();
		// Waits until the post arrived and exactly one cached comment, bobby's from setUp, is
		// present.
		waitFor(() -> activity.feed != null && activity.cachedComments.size() == 1);
		return activity;
	}

	/** The comment's row as the list shows it, measured at the list's width. */
	private static View row(FeedDetailActivity activity, Object comment) {
		// The comment's index in comments is its row position, so the comment must be in that
		// list.
		View row = activity.adapter.getView(activity.comments.indexOf(comment), null, activity.listView);
		// Measured at exactly 480 px wide with unbounded height, so views set to GONE come out
		// with zero size.
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return row;
	}

	/** Whether the row shows its comment: its avatar takes room. */
	private static boolean shown(View row) {
		return row.findViewById(R.id.feed_detail_comment_item_header_iv).getMeasuredHeight() > 0;
	}

	@Test
	public void feedIdAloneLoadsPostAndComments() throws Exception {
		FeedDetailActivity activity = open();
		assertEquals("第一条声音", activity.feed.description);
		assertEquals(owner, activity.feedOwnerId);
		assertTrue(activity.comments.contains(activity.cachedComments.get(0)));
		assertEquals("好听", activity.cachedComments.get(0).commentText);
		assertEquals(other, activity.cachedComments.get(0).commentUserId);
	}

	@Test
	public void descriptionWithUnreadableMentionsShowsAsText() throws Exception {
		// The mention list holds only a userId; the description must still come through unchanged
		// as the first piece of text.
		post.withFriends = "[{\"userId\":5}]";
		FeedDetailActivity activity = open();
		LinkTextView desc = (LinkTextView) activity.findViewById(R.id.feed_detail_feed_desc_tv);
		assertEquals("第一条声音", desc.getInfos().get(0).getText());
	}

	@Test
	public void textReplyReachesServerAndShowsInList() throws Exception {
		final FeedDetailActivity activity = open();
		// Replying to bobby's comment puts him in replyUserIds, which the reply then carries to
		// the server.
		activity.replyToComment(activity.cachedComments.get(0), null);
		// openComment hands its reply list to the intent and then clears it; a device copies the
		// intent when starting the activity, Robolectric does not, so the test passes a copy.
		CommentActivity.startReplyComment(activity, activity.feedId, activity.feedOwnerId,
				new ArrayList<Long>(activity.replyUserIds), "bobby", 1, "original");
		Intent next = shadowOf(activity).getNextStartedActivity();
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, next).setup().get();
		comment.onSubmitComment("谢谢");
		// The reply waits in the publish queue; running the service is what sends it.
		runPublishService(context);

		// Two comments: bobby's from setUp and this reply.
		waitFor(() -> post.comments.size() == 2);
		Feeds.CommentRecord reply = post.comments.get(1);
		assertEquals("谢谢", reply.text);
		assertEquals(owner, reply.userId);
		// replyToUserIds is stored as JSON text, so the check looks for bobby's id as a userId
		// entry.
		assertTrue(reply.replyToUserIds.contains("\"userId\":" + other));
		final FateFeedComment[] sent = new FateFeedComment[1];
		// Polls the activity's live list for the local copy of the reply that reached FINISHED,
		// keeping it for the row checks below.
		waitFor(() -> {
			for (Object c : activity.comments) {
				if (c instanceof FateFeedComment && ((FateFeedComment) c).state == FateCommentState.FINISHED
						&& "谢谢".equals(((FateFeedComment) c).description)) {
					sent[0] = (FateFeedComment) c;
					return true;
				}
			}
			return false;
		});
		// the sent comment shows with the user's name, dated just now
		View row = row(activity, sent[0]);
		assertTrue(shown(row));
		assertEquals("刚刚", ((TextView) row.findViewById(R.id.feed_detail_comment_item_time_tv)).getText().toString());
		assertTrue(row.findViewById(R.id.feed_detail_comment_item_name_ll).getMeasuredWidth() > 0);
	}

	@Test
	public void ownCommentsShowInTheList() throws Exception {
		// As bobby, the one comment on the post is his own, and its row must still show.
		login(context, server, "tok-other", "bobby");
		FeedDetailActivity activity = open();
		View row = row(activity, activity.cachedComments.get(0));
		assertTrue(shown(row));
		// without the reply toggle the name keeps its room
		assertTrue(row.findViewById(R.id.feed_detail_comment_item_name_ll).getMeasuredWidth() > 0);
	}

	@Test
	public void voiceCommentIsUploadedAndSent() throws Exception {
		// 16000 × 2 × 2 = 64000 zero bytes, two seconds of 16-bit silence at 16000 samples a
		// second, matching the 2000 ms passed to onSubmit.
		File pcm = new File(context.getCacheDir(), "c.dubpcm");
		try (FileOutputStream out = new FileOutputStream(pcm)) {
			out.write(new byte[16000 * 2 * 2]);
		}
		Intent intent = new Intent(context, CommentActivity.class).putExtra("feed_id", post.id)
				.putExtra("feed_owner_id", owner).putExtra("comment_type", 1);
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		comment.onSubmit(pcm.getAbsolutePath(), 2000, "original", 0, 0);
		runPublishService(context);

		waitFor(() -> post.comments.size() == 2);
		Feeds.CommentRecord voice = post.comments.get(1);
		assertEquals(1, voice.type);
		// The voice file is uploaded to the server first, so the comment points at a /file/ URL
		// there.
		assertTrue(voice.voiceUrl.startsWith(server.url() + "/file/"));
	}

	@Test
	public void ownerDeletesPost() throws Exception {
		// The feed list singleton must hold the post first, so the test can see the delete remove
		// it from the local model as well as the server.
		final FeedList feedTab = PluginModule.getInstance(FeedList.class);
		feedTab.startGetServerFeedList();
		waitFor(() -> feedTab.getFeedById(post.id, 0) != null);
		FeedDetailActivity activity = open();
		new DeleteFeedTask(activity).run();
		waitFor(activity::isFinishing);
		assertNull(server.get(Feeds.class).byId(post.id));
		assertNull(feedTab.getFeedById(post.id, 0));
	}
}
