/*
 * Tests the recording and effect path on raw PCM files. One test feeds a 440 Hz tone through
 * AudioRecorder, then checks the bytes written to the dubpcm file and the messages posted to a
 * registered Handler. The other writes a 300 Hz tone, runs it through SoundProcessor with four
 * named effects from EffectManager, and checks each output's length and pitch. Samples are 16-bit
 * little-endian, decoded by read, and pitch is estimated by frequency from zero crossings.
 */
package com.raldeza.bobo.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raldeza.bobo.MediaTests;
import com.raldeza.bobo.R;
import com.raldeza.bobo.recorder.effect.Effect;
import com.raldeza.bobo.recorder.effect.EffectManager;
import com.raldeza.bobo.utils.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordAndEffectTest {

	/**
	 * Same sample rate as MediaTests, so the tones written or fed there match the sizes computed
	 * here.
	 */
	private static final int RATE = MediaTests.RATE;

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
	}

	/** A 440 Hz tone of 1.5 s, then silence from the microphone with no more data. */
	@Test
	public void recordingWritesTheToneAsPcm() throws Exception {
		// The shadowed external storage is reported as mounted before recording, because the
		// output path comes from StorageUtils.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// RATE * 3 is formed before the integer division, so an odd RATE loses at most half a
		// sample.
		final int total = RATE * 3 / 2;
		MediaTests.toneMicrophone(total);
		final List<Message> messages = new ArrayList<Message>();
		AudioRecorder recorder = new AudioRecorder();
		recorder.addHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain(msg) keeps a copy, because the looper recycles the original after
				// handleMessage returns.
				messages.add(Message.obtain(msg));
			}
		});
		recorder.startRecording("tone.dubpcm");
		File pcm = new File(StorageUtils.getFilePath("dubpcm", "tone.dubpcm"));
		// The file grows while this thread sleeps, so the recording is written elsewhere in real
		// time; the test polls its size with a 5 s wall-clock limit.
		long deadline = System.currentTimeMillis() + 5000;
		while (pcm.length() < total * 2 && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		recorder.stopRecording();
		// Idling the main looper after stopping delivers the messages the recorder posted to the
		// Handler.
		ShadowLooper.idleMainLooper();

		// The file holds exactly two bytes per fed sample, so the silence after the tone adds
		// nothing.
		assertEquals(total * 2, pcm.length());
		FileInputStream in = new FileInputStream(pcm);
		byte[] first = new byte[200];
		in.read(first);
		in.close();
		for (int i = 0; i < 100; i++) {
			// Each sample is rebuilt little-endian: the low byte is masked to 0..255 and the high
			// byte keeps its sign when shifted, so bytes 0x34, 0x12 give 0x1234.
			assertEquals(MediaTests.tone(i, 440), (short) ((first[2 * i] & 0xff) | (first[2 * i + 1] << 8)));
		}
		// The final message must be publisher_recording_msg with obj 3, and the one before it must
		// carry obj 1, arg2 1 and a positive arg1.
		Message last = messages.get(messages.size() - 1);
		assertEquals(R.id.publisher_recording_msg, last.what);
		assertEquals(3, last.obj);
		Message tick = messages.get(messages.size() - 2);
		assertEquals(1, tick.obj);
		assertEquals(1, tick.arg2);
		assertTrue(tick.arg1 > 0);
	}

	/**
	 * Reads the whole file, looping because one read may return fewer bytes than asked, then pairs
	 * the bytes into little-endian shorts. An odd trailing byte is dropped by the division.
	 */
	private static short[] read(File f) throws IOException {
		byte[] b = new byte[(int) f.length()];
		FileInputStream in = new FileInputStream(f);
		int off = 0;
		while (off < b.length) {
			off += in.read(b, off, b.length - off);
		}
		in.close();
		short[] s = new short[b.length / 2];
		for (int i = 0; i < s.length; i++) {
			s[i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
		}
		return s;
	}

	/** Rising zero crossings per second in the middle half. */
	private static double frequency(short[] s) {
		int crossings = 0;
		// Starts at s.length / 4 + 1 so that s[i - 1] stays inside the middle half, which keeps
		// the start and end of a processed output out of the count.
		for (int i = s.length / 4 + 1; i < s.length * 3 / 4; i++) {
			if (s[i - 1] < 0 && s[i] >= 0) {
				crossings++;
			}
		}
		// For a 2 s input, s.length / 2 is RATE samples, so the crossing count equals the
		// frequency in Hz; 300 crossings give 300 Hz.
		return crossings * (double) RATE / (s.length / 2);
	}

	/**
	 * Loads the named effect, checks that the lookup returned it, and processes the input into
	 * out.pcm beside it. Every call overwrites that file, and its samples are read before the
	 * method returns.
	 */
	private short[] process(String effectName, File in) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		EffectManager manager = EffectManager.getInstance(app);
		manager.load(app);
		Effect effect = manager.getEffect(effectName);
		assertEquals(effectName, effect.getName());
		File out = new File(in.getParentFile(), "out.pcm");
		assertTrue(new SoundProcessor(app, 2048).processFile(effect, in.getPath(), out.getPath(), 0));
		return read(out);
	}

	@Test
	public void effectsChangeTheSamplesAsTheirSettingsSay() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// The input is a 2 s, 300 Hz tone written to in.pcm in the cache directory.
		File in = new File(MediaTests.writeTone(new File(dir, "in.pcm").getPath(), 300, RATE * 2));

		short[] plain = process("原声", in);
		assertEquals(RATE * 2, plain.length);
		// The plain effect keeps both the length (RATE × 2 samples) and the pitch (300 Hz within 5
		// Hz).
		assertEquals(300, frequency(plain), 5);

		// pitch +6 semitones: same length, frequency times 2^(6/12)
		short[] girl = process("萝莉", in);
		assertEquals(RATE * 2, girl.length, RATE * 0.02);
		// 300 × 2^0.5 is about 424.3 Hz, allowed within 10 Hz. RATE × 0.02 samples lets the length
		// differ by 20 ms.
		assertEquals(300 * Math.pow(2, 0.5), frequency(girl), 10);

		// tempo +50 %: two thirds of the length, same frequency
		short[] fast = process("快放", in);
		// Two seconds at 1.5 times the tempo last about 1.333 s, so the output has about RATE ×
		// 1.333 samples.
		assertEquals(RATE * 2 / 1.5, fast.length, RATE * 0.02);
		assertEquals(300, frequency(fast), 10);

		// rate +60 %: shorter and higher
		short[] chipmunk = process("花栗鼠", in);
		assertEquals(RATE * 2 / 1.6, chipmunk.length, RATE * 0.02);
		// A rate of 1.6 scales both values: the length becomes 2 / 1.6 = 1.25 s and the pitch 300
		// × 1.6 = 480 Hz.
		assertEquals(480, frequency(chipmunk), 10);
	}
}
