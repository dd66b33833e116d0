/*
 * Decodes MP3 data into 16-bit PCM through a native handle that the constructor creates and close
 * releases. readMetaData must run first: it parses a frame header, records the sample rate and
 * channel count, and may queue the first decoded samples. decodePcm decodes more input into the
 * shared left and right scratch buffers, interleaves them by channel count, queues the result and
 * drains the whole queue into one array; readSamples drains without decoding. pendingCount always
 * equals the total length of the queued arrays, and a drain or close resets both.
 */
package com.raldeza.calriren.decode;

import android.content.Context;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class MP3Decoder {

	private native int hipDecode1Header(long lpPointer, byte[] mp3bufIn,
			int len, short[] mp3PlayBufferLeft,
			short[] mp3PlayBufferRight, int[] decodedInfo);

	private native int hipDecode(long hip, byte[] mp3buffer, int len,
			short[] outLeft, short[] outRight);
	
	private native long hipDecodeInit(Context context);

	private native int hipDecodeExit(long hip);

	static {
		System.loadLibrary("Lame");
	}

	/**
	 * Native decoder handle from hipDecodeInit; every native call receives it, and close passes it
	 * to hipDecodeExit.
	 */
	private long handle = 0;

	private int decodeSamples(byte[] strData, int padding, short[] left,
			short[] right) {
		return hipDecode(handle, strData, padding, left, right);
	}

	/**
	 * The native result is used as a per-channel sample count, and a negative value is treated as
	 * failure.
	 */
	private int decodeFrameHeader(byte[] strData, int padding, short[] left,
			short[] right, int[] header) {
		return hipDecode1Header(handle, strData, padding, left, right,
				header);
	}

	private MP3MetaData metaData = null;
	private Queue<short[]> pendingSamples = new LinkedList<short[]>();
	private int pendingCount = 0; // total samples in pendingSamples.
	private short[] leftPcm = null; // left channel decode buffer, length * 20 samples
	private short[] rightPcm = null; // right channel decode buffer, length * 20 samples

	public MP3Decoder(Context context) {
		handle = hipDecodeInit(context);
	}

	public MP3MetaData readMetaData(byte[] decodeBuf, int length)
			throws DecodeException {
		// A length beyond the array length is a caller error and throws. A null or empty buffer,
		// or a zero length, returns null without decoding.
		if(decodeBuf != null && decodeBuf.length < length) {
			throw new IllegalArgumentException();
		}

		if (decodeBuf == null || decodeBuf.length == 0 || length == 0)
			return null;

		// Scratch buffers are allocated here only when null, at twenty shorts per input byte (for
		// example, 20480 per channel for length 1024). This method does not grow them.
		if (leftPcm == null) {
			leftPcm = new short[length * 20];
		}

		if (rightPcm == null) {
			rightPcm = new short[length * 20];
		}

		// The native call fills these seven slots. When slot 0 is 1, slots 2, 6 and 1 become the
		// sample rate, frame size and channel count.
		final int[] decodedInfo = new int[7];
		final int newlyDecodedLength = decodeFrameHeader(decodeBuf, length,
				leftPcm, rightPcm, decodedInfo);
		if (newlyDecodedLength < 0) {
			throw new DecodeException();
		}
		if (decodedInfo[0] == 1) {
			metaData = new MP3MetaData(decodedInfo[2], decodedInfo[6], decodedInfo[1]);
			// Samples decoded along with the header are queued, so the next decodePcm or
			// readSamples returns them ahead of later audio.
			if(newlyDecodedLength > 0) {
				final short[] tmpSamples = interleave(metaData.getChannelCount(), leftPcm, rightPcm, newlyDecodedLength);
				if (tmpSamples != null && tmpSamples.length > 0) {
					pendingSamples.offer(tmpSamples);
					pendingCount += tmpSamples.length;
				}
			}
		}
		// When no header was recognised in this call, this returns the metadata from an earlier
		// call, which may be null.
		return metaData;
	}

	public short[] decodePcm(byte[] decodeBuf, int length)
			throws DecodeException {

		if(decodeBuf != null && decodeBuf.length < length) {
			throw new IllegalArgumentException();
		}

		if (decodeBuf == null || decodeBuf.length == 0 || length == 0)
			return null;

		// Unlike readMetaData, this replaces a buffer when it is shorter than twenty shorts per
		// input byte, so a larger chunk gets proportionally more room.
		final int outBufLen = length * 20;
		if (leftPcm == null) {
			leftPcm = new short[outBufLen];
		} else {
			if (leftPcm.length < outBufLen) {
				leftPcm = null;
				leftPcm = new short[outBufLen];
			}
		}

		if (rightPcm == null) {
			rightPcm = new short[outBufLen];
		} else {
			if (rightPcm.length < outBufLen) {
				rightPcm = null;
				rightPcm = new short[outBufLen];
			}
		}

		final int newlyDecodedLength = decodeSamples(decodeBuf, length,
				leftPcm, rightPcm);
		if (newlyDecodedLength < 0) {
			throw new DecodeException();
		}

		if (newlyDecodedLength > 0) {
			// The channel count comes from readMetaData, so metaData must already be set or this
			// line throws.
			final short[] tmpSamples = interleave(metaData.getChannelCount(), leftPcm, rightPcm, newlyDecodedLength);
			if (tmpSamples != null && tmpSamples.length > 0) {
				pendingSamples.offer(tmpSamples);
				pendingCount += tmpSamples.length;
			}
		}
		// Returns everything queued, including samples left by readMetaData, or null when nothing
		// is pending.
		return drainPendingSamples();
	}

	public short[] readSamples() {
		return drainPendingSamples();
	}

	public void close() {
		pendingCount = 0;
		pendingSamples.clear();
		leftPcm = null;
		rightPcm = null;
		hipDecodeExit(handle);
	}

	/**
	 * Concatenates the queued arrays in order into one new array of pendingCount shorts. For
	 * example, queued lengths 2304 and 1152 give a 3456-short result. Returns null when nothing is
	 * pending.
	 */
	private short[] drainPendingSamples() {
		short[] samples = null;
		if (pendingCount > 0) {
			samples = new short[pendingCount];

			int p = 0;
			while (pendingSamples.size() > 0) {
				short[] tmp = pendingSamples.poll();
				if (tmp != null && tmp.length > 0) {
					int length = tmp.length;
					for (int q = p, i = 0; (q < samples.length)
							&& (i < length); q++, i++) {
						samples[q] = tmp[i];
					}
					p += length;
				}
			}

			// reset pendingCount;
			pendingCount = 0;
		}
		return samples;
	}

	/**
	 * Builds one array from the first newlyDecodedLength samples of each channel: mono copies left
	 * only, and stereo alternates left and right (left {a,b} with right {c,d} gives {a,c,b,d}).
	 * Other channel counts, or buffers that are too short, return null, which callers skip.
	 */
	private short[] interleave(int channelCount, short[] left, short[] right, int newlyDecodedLength) {
		short[] outShort = null;
		if(channelCount == 1) {
			if(left != null && left.length >= newlyDecodedLength) {
				outShort = Arrays.copyOf(left, newlyDecodedLength);
			}
		} else if(channelCount == 2) {
			if(left != null && right != null && newlyDecodedLength > 0
					&& left.length >= newlyDecodedLength && right.length >= newlyDecodedLength) {
				outShort = new short[newlyDecodedLength * 2];
				for(int i = 0; i < outShort.length; i = i + 2) {
					// left-right
					outShort[i] = left[i/2];
					outShort[i+1] = right[i/2];
				}
			}
		}

		return outShort;
	}
}
