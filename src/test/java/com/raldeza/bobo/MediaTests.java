package com.raldeza.bobo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.plugin.common.utils.PluginModule;
import com.plugin.common.utils.files.DirectoryPaths;
import com.raldeza.bobo.model.feed_list.FeedList;
import com.raldeza.bobo.ugcpublish.UgcPublishManager;
import com.raldeza.bobo.ugcpublish.UgcPublishService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import standin.server.Feeds;
import standin.server.StandInApp;
import standin.server.StandInServer;

/**
 * Test support for the feed, recording and publishing tests: storage and the stand-in server, a
 * microphone that gives a tone, and the run of the publish queue until the user's post is made.
 */
public final class MediaTests {

	public static final int RATE = 16000;

	private MediaTests() {
	}

	/** The publish service that the last test ran; its threads outlive the test. */
	private static ServiceController<UgcPublishService> publishService;

	/**
	 * Mounts external storage with room on it, makes the app's folders, stops the publish service
	 * that an earlier test ran, empties the publish queue (a singleton that outlives each test's
	 * application) and starts the stand-in server.
	 */
	public static StandInServer start(Context context) {
		stopPublishService();
		UgcPublishManager.getInstance(context).reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		DirectoryPaths.initDirectories(context, false);
		return StandInApp.start(context);
	}

	private static void stopPublishService() {
		if (publishService != null) {
			publishService.destroy();
			publishService = null;
		}
	}

	/**
	 * Runs the publish service for that start request. As on a device, one runs at a time: the
	 * one before is destroyed first.
	 */
	public static ServiceController<UgcPublishService> runPublishService(Intent intent) {
		stopPublishService();
		publishService = Robolectric.buildService(UgcPublishService.class, intent).create().startCommand(0, 1);
		return publishService;
	}

	/** Sample i of a tone of hz at RATE. */
	public static short tone(int i, double hz) {
		return (short) (8000 * Math.sin(2 * Math.PI * hz * i / RATE));
	}

	/** Writes that many samples of a tone of hz as 16-bit little-endian PCM; returns the path. */
	public static String writeTone(String path, double hz, int samples) throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(path));
		for (int i = 0; i < samples; i++) {
			short v = tone(i, hz);
			out.writeByte(v & 0xff);
			out.writeByte((v >> 8) & 0xff);
		}
		out.close();
		return path;
	}

	/** Writes a 300x200 JPEG, as a cover picture, in the cache folder; returns its path. */
	public static String writeCover(Context context) throws IOException {
		String path = new File(context.getCacheDir(), "cover.jpg").getPath();
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return path;
	}

	/** The microphone gives that many samples of a 440 Hz tone, then no more; given[0] counts them. */
	public static int[] toneMicrophone(final int samples) {
		final int[] given = {0};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				int n = Math.min(size, samples - given[0]);
				for (int i = 0; i < n; i++) {
					data[offset + i] = tone(given[0] + i, 440);
				}
				given[0] += n;
				return n;
			}
		});
		return given;
	}

	/** Waits (at most 10 s) until the microphone gave all its samples, and a little for the writing. */
	public static void awaitMicrophone(int[] given, int samples) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (given[0] < samples) {
			assertTrue(System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
		Thread.sleep(100);
	}

	/** Runs the last service the app started, the publish service, until the user's post is made; returns the user's posts. */
	public static List<Feeds.FeedRecord> publishedPosts(Context context, StandInServer server, long me)
			throws InterruptedException {
		Intent service = null;
		Intent next;
		while ((next = shadowOf((Application) context.getApplicationContext()).getNextStartedService()) != null) {
			service = next;
		}
		assertEquals(UgcPublishService.class.getName(), service.getComponent().getClassName());
		runPublishService(service);
		long deadline = System.currentTimeMillis() + 30000;
		List<Feeds.FeedRecord> posts;
		while ((posts = server.get(Feeds.class).byOwner(me, me)).isEmpty()
				|| UgcPublishManager.getInstance(context).isUploading()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		return posts;
	}

	/** The feed list model once its first server page came. */
	public static FeedList loadedFeedList() throws Exception {
		FeedList feedList = PluginModule.getInstance(FeedList.class);
		final boolean[] got = {false};
		feedList.registerHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] |= msg.what == FeedList.CB_GOT_FROM_SERVER;
			}
		});
		feedList.startGetServerFeedList();
		DetailTests.waitFor(() -> got[0]);
		return feedList;
	}
}
