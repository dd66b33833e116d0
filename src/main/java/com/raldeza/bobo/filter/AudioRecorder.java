/*
 * Opens the output file and an AudioRecord on the calling thread, then a background thread reads
 * samples, writes them little-endian to the file and reports a level and the elapsed seconds after
 * each read. The volatile recording flag is the only signal between the threads: stopRecording
 * clears it and joins the thread, whose finally block closes the file, stops the AudioRecord and
 * posts the final message. The AudioRecord is kept between recordings and freed only by
 * releaseAudioRecord or a failed init.
 */
package com.raldeza.bobo.filter;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.HandlerBroadcaster;
import com.raldeza.bobo.utils.StorageUtils;
import com.raldeza.bobo.utils.UtilsException;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records 16 kHz mono 16-bit PCM from the microphone into dubpcm/name. While recording it posts
 * publisher_recording_msg with obj 1 (arg1 the level 0-200, arg2 the seconds recorded), and obj 3
 * once stopped.
 */
public class AudioRecorder {
	private static final String TAG = "AudioRecorder";
	private static final int SAMPLE_RATE = 16000;
	public static final int MAX_LEVEL = 200;

	private final HandlerBroadcaster broadcaster = new HandlerBroadcaster(R.id.publisher_recording_msg);
	private AudioRecord audioRecord = null;
	private Thread thread = null;
	private volatile boolean recording = false;

	public void startRecording(String name) throws UtilsException {
		// A second call while recording is ignored, so the running recording's file is not
		// replaced.
		if (recording) {
			return;
		}
		if (!StorageUtils.isExternalStorageWritable()) {
			throw new UtilsException();
		}
		String path = StorageUtils.createFilePath("dubpcm", name);
		if (path == null) {
			throw new UtilsException();
		}
		final OutputStream out;
		try {
			out = new BufferedOutputStream(new FileOutputStream(path));
		} catch (IOException e) {
			throw new UtilsException();
		}
		// At least 3200 bytes, which is 100 ms at 16 kHz mono 16-bit; the AudioRecord gets twice
		// that.
		final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
		if (audioRecord == null) {
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
		}
		// On a failed init the open file is closed and the AudioRecord dropped, so the next call
		// builds a new one.
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			closeQuietly(out);
			audioRecord.release();
			audioRecord = null;
			throw new IllegalStateException("audio record not ready");
		}
		audioRecord.startRecording();
		recording = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				record(out, bufferSize);
			}
		}, TAG);
		thread.start();
	}

	private void record(OutputStream out, int bufferSize) {
		final AudioRecord record = audioRecord;
		short[] samples = new short[bufferSize / 2];
		byte[] bytes = new byte[samples.length * 2];
		long total = 0;
		try {
			while (recording) {
				int n = record.read(samples, 0, samples.length);
				// A read of zero samples retries, and a negative error code ends the loop.
				if (n <= 0) {
					if (n < 0) {
						break;
					}
					continue;
				}
				double sum = 0;
				for (int i = 0; i < n; i++) {
					// Low byte first: the sample 0x1234 becomes the bytes 0x34, 0x12.
					bytes[2 * i] = (byte) samples[i];
					bytes[2 * i + 1] = (byte) (samples[i] >> 8);
					sum += (double) samples[i] * samples[i];
				}
				out.write(bytes, 0, n * 2);
				total += n;
				// The RMS of the block is scaled so that 8000 maps to MAX_LEVEL: an RMS of 4000
				// gives 100, and anything at or above 8000 gives 200.
				int level = (int) Math.min(MAX_LEVEL, Math.sqrt(sum / n) * MAX_LEVEL / 8000);
				broadcaster.broadcastArgs(level, (int) (total / SAMPLE_RATE), 1);
			}
		} catch (IOException e) {
			LogUtil.printDebugTag(TAG, "write failed: " + e.getMessage());
		} finally {
			closeQuietly(out);
			recording = false;
			record.stop();
			broadcaster.broadcastArgs(0, (int) (total / SAMPLE_RATE), 3);
		}
	}

	private static void closeQuietly(OutputStream out) {
		try {
			out.close();
		} catch (IOException e) {
		}
	}

	public void stopRecording() {
		recording = false;
		// The field is cleared before the join, so a later stop call finds nothing to wait for.
		Thread t = thread;
		thread = null;
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException e) {
				LogUtil.printDebugTag(TAG, "stop interrupted");
			}
		}
	}

	public boolean isRecording() {
		return recording;
	}

	public void releaseAudioRecord() {
		stopRecording();
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
	}

	public void addHandler(Handler handler) {
		broadcaster.addHandler(handler);
	}

	public void removeHandler(Handler handler) {
		broadcaster.removeHandler(handler);
	}
}
