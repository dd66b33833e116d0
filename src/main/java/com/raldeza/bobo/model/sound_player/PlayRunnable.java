/*
 * Consumes the decoder's queue on its own thread. A DecodedMeta sets the sample rate and channel
 * count. PCM chunks are held in a list until enough audio or the end arrives; then they all go to
 * an AudioTrack, and later chunks are written straight through. Messages reach the player's
 * handler with the playable as obj, and the track is released in finally on any exit.
 */
package com.raldeza.bobo.model.sound_player;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.plugin.common.utils.LogUtil;

import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;

/**
 * Plays the decoded chunks through an AudioTrack once 3000 ms are buffered (or the data ended).
 * Posts 3 while loading, 2 at start, 5 with the played ms, then 1 at the end or 0 on error.
 */
class PlayRunnable implements Runnable {

	private static final String TAG = "[[OnlineSoundPlayer]]";

	final OnlineSoundPlayer player;
	private final Playable playable;
	private final BlockingQueue<PcmChunk> inputQueue;

	private AudioTrack track;
	private int streamType;
	private DecodedMeta meta;
	private int channels = 1;
	private long written = 0; // samples per channel
	private long lastProgress = 0;
	private int bufferFrames = 0;

	PlayRunnable(OnlineSoundPlayer player, Playable playable, BlockingQueue<PcmChunk> inputQueue) {
		this.player = player;
		this.playable = playable;
		this.inputQueue = inputQueue;
	}

	private void post(int what, int arg1) {
		player.mHandler.sendMessage(player.mHandler.obtainMessage(what, arg1, 0, playable));
	}

	/**
	 * Converts samples per channel to ms, so 16000 samples at 16 kHz give 1000; meta must already
	 * be set.
	 */
	private int msOf(long samples) {
		return (int) (samples * 1000 / meta.sampleRate);
	}

	private void openTrack() {
		streamType = player.mStreamType;
		int minSize = AudioTrack.getMinBufferSize(meta.sampleRate, meta.channelConfig, meta.format);
		int bytes = Math.max(minSize, 4096) * 2;
		// The track's capacity in frames, taking 16-bit samples: 8192 bytes in stereo give 2048
		// frames.
		bufferFrames = bytes / 2 / channels;
		track = new AudioTrack(streamType, meta.sampleRate, meta.channelConfig, meta.format, bytes,
				AudioTrack.MODE_STREAM);
		track.play();
	}

	private void write(PcmChunk chunk) {
		// The stream type captured at open is compared with the player's current one, so a switch
		// takes effect at the next chunk.
		if (track == null || streamType != player.mStreamType) {
			if (track != null) {
				track.stop();
				track.release();
			}
			openTrack();
		}
		byte[] bytes = new byte[chunk.length * 2];
		for (int i = 0; i < chunk.length; i++) {
			bytes[2 * i] = (byte) chunk.data[i];
			bytes[2 * i + 1] = (byte) (chunk.data[i] >> 8);
		}
		track.write(bytes, 0, bytes.length);
		written += chunk.length / channels;
		// Progress is posted at most once per 100 ms of written, not played, audio.
		if (msOf(written) - lastProgress >= 100) {
			lastProgress = msOf(written);
			post(5, (int) lastProgress);
		}
	}

	@Override
	public void run() {
		LogUtil.printDebugTag(TAG, "[PlayRunnable] enter");
		LinkedList<PcmChunk> buffered = new LinkedList<PcmChunk>();
		long bufferedSamples = 0;
		boolean started = false;
		try {
			post(3, 0);
			while (true) {
				PcmChunk chunk = inputQueue.take();
				if (chunk instanceof DecodedMeta) {
					meta = (DecodedMeta) chunk;
					channels = meta.channelConfig == AudioFormat.CHANNEL_OUT_STEREO ? 2 : 1;
					continue;
				}
				// A data chunk before any DecodedMeta counts as an error, since no ms can be
				// computed without a sample rate.
				if (chunk.length == -2 || meta == null) {
					post(0, 0);
					return;
				}
				if (!started) {
					if (chunk.length >= 0) {
						buffered.add(chunk);
						bufferedSamples += chunk.length / channels;
					}
					if (chunk.length == -1 || msOf(bufferedSamples) >= 3000) {
						started = true;
						post(2, 0);
						while (!buffered.isEmpty()) {
							write(buffered.poll());
						}
					}
				} else if (chunk.length >= 0) {
					write(chunk);
				}
				if (chunk.length == -1 && track != null) {
					// let the track play out what it still holds in its buffer
					long left = written - (track.getPlaybackHeadPosition() & 0xffffffffL);
					Thread.sleep(Math.max(0, Math.min(msOf(left), msOf(bufferFrames))));
				}
				if (chunk.length == -1) {
					post(1, 0);
					return;
				}
			}
		} catch (InterruptedException e) {
			LogUtil.printDebugTag(TAG, "[PlayRunnable] exit because interrupt");
		} finally {
			if (track != null) {
				track.stop();
				track.release();
			}
		}
	}
}
