/*
 * Tests OnlineSoundPlayer playing a post from the feed that is not cached on the device. One
 * account publishes a 2 s, 440 Hz tone with a cover through UgcPublishManager. The download
 * directory is then emptied, a second account follows the first and loads the feed, and the player
 * must report loading, start and finish while the decoded PCM reaches AudioTrack. A listener on
 * ShadowAudioTrack counts the written bytes in pcmBytes and is removed in tearDown.
 */
package com.raldeza.bobo.model.sound_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.plugin.common.utils.PluginModule;
import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.DetailTests;
import com.raldeza.bobo.MediaTests;
import com.raldeza.bobo.api.Feed;
import com.raldeza.bobo.api.user.UserFollowBuilder;
import com.raldeza.bobo.ugcpublish.FeedPublishItem;
import com.raldeza.bobo.ugcpublish.PublishJsonUtils;
import com.raldeza.bobo.ugcpublish.UgcPublishManager;
import com.raldeza.bobo.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineSoundPlayerTest {

	private static final int RATE = MediaTests.RATE;
	private Context context;
	private StandInServer server;
	private int pcmBytes = 0;
	/**
	 * The count is updated here and read in the test under the same lock on the test instance, so
	 * writes from any thread are seen.
	 */
	private final ShadowAudioTrack.OnAudioDataWrittenListener tap = new ShadowAudioTrack.OnAudioDataWrittenListener() {
		@Override
		public void onAudioDataWritten(AudioTrack track, byte[] data, android.media.AudioFormat format) {
			synchronized (OnlineSoundPlayerTest.this) {
				pcmBytes += data.length;
			}
		}
	};

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		server = MediaTests.start(context);
		// Registered before any playback, so every PCM chunk written is counted.
		ShadowAudioTrack.addAudioDataListener(tap);
	}

	@After
	public void tearDown() {
		ShadowAudioTrack.removeAudioDataListener(tap);
		StandInApp.stop();
	}

	@Test
	public void playingAPostWithACoverFromTheFeedDownloadsDecodesAndPlaysIt() throws Exception {
		// 小红 publishes 2 s with a cover picture (written into the MP3's ID3 tag)
		long author = DetailTests.login(context, server, "tok-red", "小红");
		// The item wraps the 2 s, 440 Hz tone written to a dubpcm path, with a 2000 ms duration
		// and a fresh unique id.
		FeedPublishItem item = new FeedPublishItem("原声",
				MediaTests.writeTone(StorageUtils.createFilePath("dubpcm", "a.dubpcm"), 440, RATE * 2), 2000,
				System.currentTimeMillis(), true, PublishJsonUtils.generateUniqueId(), 0L);
		item.setCoverPath(MediaTests.writeCover(context));
		UgcPublishManager.getInstance(context).getPublisher(1).submitItem(item);
		MediaTests.publishedPosts(context, server, author);

		// 小明, on another phone that holds none of her files, follows her and plays the post from his feed
		for (File f : new File(DirectoryPaths.getDirectory(DirType.DOWNLOAD_AUDIO)).listFiles()) {
			f.delete();
		}
		DetailTests.login(context, server, "tok-ming", "小明");
		InternetClient.execute(context, new UserFollowBuilder(author).getRequest());
		Feed feed = MediaTests.loadedFeedList().getFeedList().get(0);
		// The cover gives the feed item an image URL.
		assertTrue(feed.imageUrl != null);

		final List<Integer> events = new ArrayList<Integer>();
		OnlineSoundPlayer player = PluginModule.getInstance(OnlineSoundPlayer.class);
		player.registerStateChangedHandlerListener(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				events.add(msg.what);
			}
		});
		// The post is not cached yet, so play must take the download path.
		assertTrue(!player.canLocalPlaying(feed));
		player.play(feed);
		// The wait ends on either end event, so an error stops it at once and the checks below
		// show which events arrived.
		DetailTests.waitFor(() -> events.contains(OnlineSoundPlayer.CB_FINISH) || events.contains(OnlineSoundPlayer.CB_ERROR));

		assertTrue(events.contains(OnlineSoundPlayer.CB_LOADING));
		assertTrue(events.contains(OnlineSoundPlayer.CB_START));
		assertTrue(events.contains(OnlineSoundPlayer.CB_FINISH));
		// the decoded 2 s reached the AudioTrack as 16-bit mono PCM, past the tag with the cover
		synchronized (this) {
			// 2 s of 16-bit mono audio is RATE × 2 × 2 bytes; the tolerance allows 1152 samples of
			// 2 bytes either way.
			assertEquals(RATE * 2 * 2, pcmBytes, 1152 * 2 * 2);
		}
		// and the MP3 is cached, so the next play is local
		assertTrue(player.canLocalPlaying(feed));
	}
}
