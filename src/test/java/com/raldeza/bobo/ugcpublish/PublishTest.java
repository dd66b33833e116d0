/*
 * Drives the UGC publish path against the server from MediaTests.start, signed in as "tok-a". A
 * tone recording is queued through UgcPublishManager's publisher of type 1, UgcPublishService is
 * run with start_upload, and the test polls the server's Feeds and FeedListMethods until the
 * result shows. One case checks the post's text, mention, cover, MP3 sound, duration and share.
 * The other makes the server refuse publishes and checks two retries, then removal from the queue
 * and the failure notification.
 */
package com.raldeza.bobo.ugcpublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.raldeza.bobo.DetailTests;
import com.raldeza.bobo.MediaTests;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.WithFriend;
import com.raldeza.bobo.utils.StorageUtils;
import com.raldeza.calriren.decode.MP3Decoder;
import com.raldeza.calriren.decode.MP3MetaData;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.Account;
import standin.server.Accounts;
import standin.server.FeedListMethods;
import standin.server.Feeds;
import standin.server.FileMethods;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	/**
	 * Tones are written at this rate and decodedSamples expects it back, so both sides use the
	 * rate from MediaTests.
	 */
	private static final int RATE = MediaTests.RATE;
	private Context context;
	private StandInServer server;
	private long me;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = MediaTests.start(context);
		// The id returned by login, passed twice to byOwner in latestPost to find this user's
		// posts.
		me = DetailTests.login(context, server, "tok-a", "小明");
	}

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	/**
	 * Polls done for up to 30 s. Between polls it idles the main looper so callbacks posted by
	 * background work run, and it sleeps so that work gets real time. The last idle runs whatever
	 * the final poll let through.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}

	/** A recording of seconds of a 440 Hz tone in the dubpcm folder. */
	private String recording(String name, int seconds) throws Exception {
		// The third argument is a sample count: 3 seconds gives RATE * 3 samples.
		return MediaTests.writeTone(StorageUtils.createFilePath("dubpcm", name), 440, RATE * seconds);
	}

	private FeedPublishItem item(String pcm, int seconds) {
		// Duration is in ms, so 3 seconds gives 3000, the value the first test checks
		// post.duration against.
		FeedPublishItem item = new FeedPublishItem("原声", pcm, seconds * 1000, System.currentTimeMillis(), true,
				PublishJsonUtils.generateUniqueId(), 0L);
		return item;
	}

	/** Runs the publish service for what is queued. */
	private ServiceController<UgcPublishService> runService() {
		Intent intent = new Intent(context, UgcPublishService.class).putExtra("start_upload", true);
		return MediaTests.runPublishService(intent);
	}

	private Feeds.FeedRecord latestPost() {
		List<Feeds.FeedRecord> posts = server.get(Feeds.class).byOwner(me, me);
		// Null until the server holds a post by this user; the wait conditions depend on that.
		return posts.isEmpty() ? null : posts.get(0);
	}

	/** Decoded samples of an MP3 through the app's decoder (the "Lame" shim). */
	private int decodedSamples(byte[] mp3) throws Exception {
		MP3Decoder decoder = new MP3Decoder(context);
		MP3MetaData meta = null;
		int samples = 0;
		int pos = 0;
		while (pos < mp3.length) {
			int n = Math.min(512, mp3.length - pos);
			byte[] chunk = new byte[n];
			System.arraycopy(mp3, pos, chunk, 0, n);
			pos += n;
			if (meta == null) {
				meta = decoder.readMetaData(chunk, n);
			} else {
				short[] pcm = decoder.decodePcm(chunk, n);
				samples += pcm == null ? 0 : pcm.length;
			}
		}
		short[] rest = decoder.readSamples();
		samples += rest == null ? 0 : rest.length;
		decoder.close();
		// Asserts after decoding that the upload is mono at RATE, the format the tone was recorded
		// in.
		assertEquals(RATE, meta.getSampleRate());
		assertEquals(1, meta.getChannelCount());
		return samples;
	}

	@Test
	public void publishedRecordingBecomesAPostWithCoverMentionAndShare() throws Exception {
		Account bob = server.get(Accounts.class).create();
		bob.nickname = "bob";
		String cover = MediaTests.writeCover(context);

		FeedPublishItem item = item(recording("a.dubpcm", 3), 3);
		item.setDescription("你好 @bob");
		item.setCoverPath(cover);
		List<WithFriend> friends = new ArrayList<WithFriend>();
		friends.add(new WithFriend(bob.id, 3, 6, "bob"));
		item.setAtItems(friends);
		item.setFbShareEnabled(true);
		UgcPublishManager.getInstance(context).getPublisher(1).submitItem(item);
		runService();
		// Waits for the share as well as the post, because the share can be recorded after the
		// post appears.
		waitFor(() -> latestPost() != null && !server.get(FeedListMethods.class).shares.isEmpty());

		Feeds.FeedRecord post = latestPost();
		assertEquals("你好 @bob", post.description);
		JSONArray wf = new JSONArray(post.withFriends);
		assertEquals(bob.id, wf.getJSONObject(0).getLong("userId"));
		FileMethods files = server.get(FileMethods.class);
		assertNotNull(post.imageUrl);
		// Pulls the number that follows /file/ in the URL, e.g. ".../file/12/a.jpg" gives 12, to
		// look up the stored upload.
		long coverId = Long.parseLong(post.imageUrl.replaceAll(".*/file/(\\d+)/.*", "$1"));
		assertEquals("image/jpeg", files.file(coverId).contentType);
		long soundId = Long.parseLong(post.soundUrl.replaceAll(".*/file/(\\d+)/.*", "$1"));
		// the MP3 decodes back to the recorded 3 s (within an MP3 frame of encoder padding)
		assertEquals(RATE * 3, decodedSamples(files.bytes(soundId)), 1152 * 2);
		// Allows 100 ms either way around the 3000 ms the item was given.
		assertEquals(3000, post.duration, 100);
		FeedListMethods.Share share = server.get(FeedListMethods.class).shares.get(0);
		assertEquals(post.id, share.feedId);
		// The share requested by setFbShareEnabled is recorded against the new post with snsType
		// 1.
		assertEquals(1, share.snsType);
		// the queue is empty again
		waitFor(() -> UgcPublishManager.getInstance(context).getItemsOfType(1).isEmpty());
	}

	@Test
	public void refusedUploadIsRetriedThenNotified() throws Exception {
		// The server refuses this many publishes. The test ends with 2 left, so exactly three
		// attempts were refused: 5 minus 3.
		server.get(FeedListMethods.class).refusePublish = 5;
		FeedPublishItem item = item(recording("b.dubpcm", 1), 1);
		UgcPublishManager manager = UgcPublishManager.getInstance(context);
		manager.getPublisher(1).submitItem(item);
		// Each run fails once, so the item's retry count becomes 1 and then 2. Waiting for
		// isUploading to be false keeps the next runService from overlapping the previous upload.
		for (int attempt = 1; attempt <= 2; attempt++) {
			final int tries = attempt;
			runService();
			waitFor(() -> {
				List<UgcItem> items = manager.getItemsOfType(1);
				return !items.isEmpty() && items.get(0).getRetryCount() == tries && !manager.isUploading();
			});
		}
		// The third failure drops the item from the queue instead of retrying it, and no post
		// exists.
		runService();
		waitFor(() -> manager.getItemsOfType(1).isEmpty() && !manager.isUploading());
		assertNull(latestPost());
		assertEquals(2, server.get(FeedListMethods.class).refusePublish);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		boolean failedShown = false;
		// Scans every posted notification for one whose text is the upload-failed string.
		// String.valueOf turns a missing text into "null", which never matches.
		for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
			failedShown |= context.getString(R.string.notify_feed_uploading_failed)
					.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		}
		assertTrue(failedShown);
	}
}
