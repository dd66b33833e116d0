/*
 * Runs on its own thread as the producer of the pipeline. It opens the url, copies each read into
 * the temp file and into a fresh Mp3Chunk on the queue, and finally renames the temp file to the
 * local path. The temp file is deleted in finally unless the rename succeeded, so an interrupted
 * or failed download leaves no partial file behind.
 */
package com.raldeza.bobo.model.sound_player;

import com.plugin.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;

/**
 * Fetches the MP3 of an http playable in 512-byte chunks into the queue, keeping a copy in the
 * temp file that becomes the cached copy once complete. Ends the queue with -1, or -2 on error.
 */
class DownloadRunnable implements Runnable {

	private static final String TAG = "[[OnlineSoundPlayer]]";

	final OnlineSoundPlayer player;
	private final Playable playable;
	private final BlockingQueue<Mp3Chunk> outputQueue;

	DownloadRunnable(OnlineSoundPlayer player, Playable playable, BlockingQueue<Mp3Chunk> outputQueue) {
		this.player = player;
		this.playable = playable;
		this.outputQueue = outputQueue;
	}

	@Override
	public void run() {
		LogUtil.printDebugTag(TAG, "[DownloadRunnable] enter");
		final String url = playable.getPlayableUri().toString();
		final File temp = new File(player.getTempLocalPath(url));
		HttpURLConnection conn = null;
		FileOutputStream fos = null;
		boolean complete = false;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// A non-200 response takes the same path as a network error: -2 is queued and the temp
			// file is removed.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("http " + conn.getResponseCode());
			}
			temp.getParentFile().mkdirs();
			fos = new FileOutputStream(temp);
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[512];
			int read;
			while ((read = in.read(buffer)) > 0) {
				// An interrupt returns without queuing a marker, so the consumer gets neither -1
				// nor -2.
				if (Thread.currentThread().isInterrupted()) {
					LogUtil.printDebugTag(TAG, "[DownloadRunnable] exit because interrupt");
					return;
				}
				fos.write(buffer, 0, read);
				Mp3Chunk chunk = new Mp3Chunk();
				// The buffer is reused by the next read, so each chunk needs its own copy.
				chunk.data = new byte[read];
				System.arraycopy(buffer, 0, chunk.data, 0, read);
				chunk.length = read;
				outputQueue.put(chunk);
			}
			fos.close();
			fos = null;
			// A failed rename still queues -1, because the data was fully delivered; only the
			// cached copy is lost, to the delete in finally.
			complete = temp.renameTo(new File(player.getLocalPath(url)));
			put(-1);
		} catch (InterruptedException e) {
			LogUtil.printDebugTag(TAG, "[DownloadRunnable] exit because interrupt");
		} catch (IOException e) {
			LogUtil.printDebugTag(TAG, "[DownloadRunnable] error: " + e.getMessage());
			try {
				put(-2);
			} catch (InterruptedException e1) {
				LogUtil.printDebugTag(TAG, "[DownloadRunnable] exit because interrupt");
			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			if (!complete) {
				temp.delete();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void put(int length) throws InterruptedException {
		Mp3Chunk chunk = new Mp3Chunk();
		chunk.length = length;
		outputQueue.put(chunk);
	}
}
