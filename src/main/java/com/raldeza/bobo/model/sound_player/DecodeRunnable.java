/*
 * Decodes MP3 chunks from the download queue into 16-bit PCM chunks for the play queue, on its own
 * thread. It first feeds chunks to the decoder until a header yields metadata. It turns that
 * metadata into a DecodedMeta (a PcmChunk subtype, since it goes on the same queue) and queues it
 * ahead of any samples. It then decodes each later chunk. Length -1 and -2 mark end and error;
 * each is forwarded downstream before the thread returns, while an interrupt ends it without one.
 * The decoder is closed on every exit through finally.
 */
package com.raldeza.bobo.model.sound_player;

import android.media.AudioFormat;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.app.SoundSNSApplication;
import com.raldeza.calriren.decode.DecodeException;
import com.raldeza.calriren.decode.MP3Decoder;
import com.raldeza.calriren.decode.MP3MetaData;

import java.util.concurrent.BlockingQueue;

class DecodeRunnable implements Runnable {

	private static final String TAG = "[[OnlineSoundPlayer]]";

	final OnlineSoundPlayer player;
	private MP3Decoder decoder;

	private BlockingQueue<Mp3Chunk> inputQueue;
	private BlockingQueue<PcmChunk> outputQueue;

	DecodeRunnable(OnlineSoundPlayer player, BlockingQueue<Mp3Chunk> inputQueue, BlockingQueue<PcmChunk> outputQueue) {
		this.player = player;

		this.inputQueue = inputQueue;
		this.outputQueue = outputQueue;

		// Each runnable makes its own decoder and closes it at the end of run(), so no decoder
		// state carries over between playbacks.
		decoder = new MP3Decoder(SoundSNSApplication.instance);
	}

	@Override
	public void run() {
		LogUtil.printDebugTag(TAG, "[DecodeRunnable] enter");
		// chunk length -2 marks an error, -1 the end of the data
		try {
			MP3MetaData mp3md;

			// Header loop: a null result from readMetaData means not enough data yet, so chunks
			// keep being taken until metadata comes back.
			do {
				// Future.cancel(true) sets the interrupt flag, so a cancelled playback returns
				// here before taking another chunk.
				if (Thread.interrupted()) {
					LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");

					return;
				}

				Mp3Chunk chunk;
				try {
					chunk = inputQueue.take();
				} catch (InterruptedException e2) {
					LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");
					return;
				}

				// An upstream error before the header is passed on as -2, so the play side also
				// stops.
				if (chunk.length == -2) {
					PcmChunk pout = new PcmChunk();
					pout.data = null;
					pout.length = -2;
					try {
						outputQueue.put(pout);
					} catch (InterruptedException e) {
						LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");
						return;
					}

					LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because error");
					return;
				} else if (chunk.length == -1) {
					PcmChunk pout = new PcmChunk();
					pout.data = null;
					pout.length = -1;
					try {
						outputQueue.put(pout);
					} catch (InterruptedException e) {
						LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");
						return;
					}

					LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because finish");
					return;
				} else {
					try {
						mp3md = decoder.readMetaData(chunk.data, chunk.length);
					} catch (DecodeException e1) {
						PcmChunk pout = new PcmChunk();
						pout.data = null;
						pout.length = -2;
						try {
							outputQueue.put(pout);
						} catch (InterruptedException e) {
							LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");
							return;
						}

						LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because decode header error");
						return;
					}

					if (null != mp3md) {
						break;
					} else {
						// 继续读header
					}
				}

			} while (true);

			DecodedMeta meta;
			boolean error = false;

			meta = new DecodedMeta();
			// Output is always 16-bit PCM; the sample rate comes straight from the MP3 header.
			meta.format = AudioFormat.ENCODING_PCM_16BIT;
			meta.sampleRate = mp3md.getSampleRate();

			// Only a channel count of 1 or 2 maps to an output config; any other count sends -2
			// and ends the thread.
			switch (mp3md.getChannelCount()) {
			case 1:
				meta.channelConfig = AudioFormat.CHANNEL_OUT_MONO;
				break;
			case 2:
				meta.channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
				break;
			default:
				error = true;
				break;
			}

			if (error == true) {
				PcmChunk pout = new PcmChunk();
				pout.data = null;
				pout.length = -2;
				try {
					outputQueue.put(pout);
				} catch (InterruptedException e) {
					LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");
					return;
				}

				LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because channel config error");
				return;
			}

			try {
				// Putting meta before the second loop guarantees it precedes every sample chunk on
				// the queue.
				outputQueue.put(meta);
				LogUtil.printDebugTag(TAG, "[DecodeRunnable] got mp3 meta data");
			} catch (InterruptedException e) {
				LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");
				return;
			}

			do {
				if (Thread.interrupted()) {
					LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");
					return;
				}
				Mp3Chunk chunk;
				try {
					chunk = inputQueue.take();
				} catch (InterruptedException e1) {
					LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");

					return;
				}

				if (chunk.length == -2) {
					PcmChunk pout = new PcmChunk();
					pout.data = null;
					pout.length = -2;
					try {
						outputQueue.put(pout);
					} catch (InterruptedException e) {
						LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");
						return;
					}

					LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because error");
					return;
				} else if (chunk.length == -1) {
					PcmChunk pout = new PcmChunk();
					// At end of input readSamples() is called once to drain what the decoder still
					// holds; a null result queues nothing, and the -1 marker follows either way.
					short[] tempData = decoder.readSamples();
					if (null != tempData) {
						pout.data = tempData;
						pout.length = pout.data.length;
						try {
							outputQueue.put(pout);
						} catch (InterruptedException e) {
							LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");
							return;
						}
					}

					PcmChunk finishPout = new PcmChunk();
					finishPout.data = null;
					finishPout.length = -1;
					try {
						outputQueue.put(finishPout);
					} catch (InterruptedException e) {
						LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");
						return;
					}

					LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because finish");
					return;
				} else {
					PcmChunk pout = new PcmChunk();
					try {
						// A decode failure sends -2 and ends the thread; a null result queues
						// nothing and the loop takes the next chunk.
						pout.data = decoder.decodePcm(chunk.data, chunk.length);
					} catch (DecodeException e) {
						PcmChunk poutError = new PcmChunk();
						poutError.data = null;
						poutError.length = -2;
						try {
							outputQueue.put(poutError);
						} catch (InterruptedException e1) {
							LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");
							return;
						}

						LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because decode error");
						return;
					}

					if (null != pout.data) {
						// length counts shorts (samples), not bytes, since data is a short array.
						pout.length = pout.data.length;
						try {
							outputQueue.put(pout);
						} catch (InterruptedException e) {
							LogUtil.printDebugTag(TAG, "[DecodeRunnable] exit because interrupt");
							return;
						}
					}
				}
			} while (true);
		} finally {
			// Runs on every return path, including interrupts and error sentinels.
			decoder.close();
		}
	}
}
