/*
 * Wraps a native MP3 encoder whose state lives behind a handle created in the constructor. Each
 * public method forwards to a native call with that handle. Sample rate, channel count, bitrate
 * and quality are set before init, and ID3 text fields after it; audio is then encoded and
 * flushed, and release passes the handle to the native close. Empty ID3 strings are skipped rather
 * than sent to native code.
 */
package com.raldeza.calriren.encode;

import android.content.Context;
import android.text.TextUtils;

import com.raldeza.bobo.config.AppConfig;

public class MP3Encoder {
	private native long createLameGlobalFlags(Context context);

	private native int initParams(long glob_flags);

	private native int setInSampleRate(long glob_flags, int inSampleRate);

	private native int getInSampleRate(long glob_flags);

	private native int setNumChannels(long glob_flags, int numChannels);

	private native int setBitrate(long glob_flags, int brate);

	private native int setQuality(long glob_flags, int quality);

	private native int encode(long glob_flags, byte[] buffer_l,
			byte[] buffer_r, int nsamples, byte[] mp3buf, int mp3buf_size);

	private native int flush(long glob_flags, byte[] mp3buf, int mp3buf_size);

	private native void close(long glob_flags);

	private native int getId3V2Tag(long glob_flags, byte[] tag, int size);

	private native void id3tagSetTitle(long glob_flags, String title);

	private native void id3tagSetArtist(long glob_flags, String artist);

	private native int id3tagSetAlbum(long glob_flags, String album);
	
	private native int getFrameNum(long glob_flags);
	private native int getFrameSize(long glob_flags);

	static {
		System.loadLibrary("Lame");
	}

	/**
	 * Native encoder handle shared by every call in this class.
	 */
	private long handle = 0;

	public MP3Encoder(Context context) {
		handle = createLameGlobalFlags(context);

		AppConfig.logMessage("lame_encoder_pointer="+handle);
	}

	public int setChannelCount(int count) {
		return setNumChannels(handle, count);
	}

	public int getId3v2Tag(byte[] tag) {
		// Passes the array's full length as capacity. Callers compare the returned size with that
		// length and retry with a larger array when it is bigger.
		return getId3V2Tag(handle, tag, tag.length);
	}

	public int flushEncoder(byte[] outputBuffers, int i) {
		return flush(handle, outputBuffers, i);
	}

	public int encodeBuffer(byte[] leftBuffer, byte[] rightBuffer,
			int records, byte[] outputBuffers, int i) {
		return encode(handle, leftBuffer, rightBuffer, records,
				outputBuffers, i);
	}

	public void release() {
		close(handle);
	}

	public void setAlbum(String album) {
		// Null or empty values are skipped, leaving any earlier album unchanged.
		if (!TextUtils.isEmpty(album)) {
			id3tagSetAlbum(handle, album);
		}
	}

	public int getSampleRate() {
		return getInSampleRate(handle);
	}

	public int setSampleRate(int rate) {
		return setInSampleRate(handle, rate);
	}

	public void setArtist(String artist) {
		if (!TextUtils.isEmpty(artist)) {
			id3tagSetArtist(handle, artist);
		}
	}

	public int init() {
		return initParams(handle);
	}

	public int applyBitrate(int kbps) {
		return setBitrate(handle, kbps);
	}

	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			id3tagSetTitle(handle, title);
		}
	}

	/**
	 * Estimates the encoded length as frameSize times frameCount samples over the sample rate. For
	 * example, 1152 × 100 × 1000 / 44100 rounds to 2612 ms. A zero rate returns 0 before dividing;
	 * any other result is clamped to 1000–60000 ms.
	 */
	public int computeDurationMs() {
		final int sampleRate = getSampleRate();
		final int frameSize = getFrameSize(handle);
		final int frameCount = getFrameNum(handle);

		if (sampleRate == 0) {
			return 0;
		}
		int duration = Math.round((float) frameSize * frameCount * 1000.0f
				/ sampleRate);
		if (duration < 1000) {
			duration = 1000;
		} else if (duration > 60000) {
			duration = 60000;
		}
		return duration;
	}

	public int applyQuality(int i) {
		return setQuality(handle, i);
	}
}
