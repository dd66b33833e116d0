package com.raldeza.bobo.model.sound_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.DetailTests;
import com.raldeza.bobo.MediaTests;
import com.raldeza.bobo.api.Feed;
import com.raldeza.calriren.encode.MP3StreamEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.FileMethods;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineSoundPlayerTest {

	private static final int RATE = MediaTests.RATE;
	private Context context;
	private StandInServer server;
	private int pcmBytes = 0;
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
		ShadowAudioTrack.addAudioDataListener(tap);
	}

	@After
	public void tearDown() {
		ShadowAudioTrack.removeAudioDataListener(tap);
		StandInApp.stop();
	}

	/** An MP3 of seconds of a 440 Hz tone, made by the app's encoder. */
	private byte[] mp3(int seconds) throws Exception {
		byte[] pcm = new byte[RATE * seconds * 2];
		for (int i = 0; i < RATE * seconds; i++) {
			short v = MediaTests.tone(i, 440);
			pcm[2 * i] = (byte) v;
			pcm[2 * i + 1] = (byte) (v >> 8);
		}
		File out = new File(context.getCacheDir(), "tone.mp3");
		int duration = new MP3StreamEncoder(4096).encode(context, new ByteArrayInputStream(pcm), RATE, 1,
				out.getPath(), "tone", "me", "album", null);
		assertEquals(seconds * 1000, duration, 100);
		return Files.readAllBytes(out.toPath());
	}

	@Test
	public void playingARemotePostDownloadsDecodesAndPlaysIt() throws Exception {
		long fileId = server.get(FileMethods.class).store(mp3(2), "audio/mp3", "tone.mp3", 1);
		String url = server.get(FileMethods.class).url(fileId);
		Feed feed = new Feed(0, System.currentTimeMillis(), "声音", 2000, 7L, null, false, null, false, 0, "小红",
				null, 0, null, url, 9L, null, null);

		final List<Integer> events = new ArrayList<Integer>();
		OnlineSoundPlayer player = PluginModule.getInstance(OnlineSoundPlayer.class);
		player.registerStateChangedHandlerListener(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				events.add(msg.what);
			}
		});
		assertTrue(!player.canLocalPlaying(feed));
		player.play(feed);
		DetailTests.waitFor(() -> events.contains(OnlineSoundPlayer.CB_FINISH) || events.contains(OnlineSoundPlayer.CB_ERROR));

		assertTrue(events.contains(OnlineSoundPlayer.CB_LOADING));
		assertTrue(events.contains(OnlineSoundPlayer.CB_START));
		assertTrue(events.contains(OnlineSoundPlayer.CB_FINISH));
		// the decoded 2 s reached the AudioTrack as 16-bit mono PCM
		synchronized (this) {
			assertEquals(RATE * 2 * 2, pcmBytes, 1152 * 2 * 2);
		}
		// and the MP3 is cached, so the next play is local
		assertTrue(player.canLocalPlaying(feed));
	}
}
