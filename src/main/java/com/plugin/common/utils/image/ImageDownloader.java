/*
 * Fetches images in the background and keeps one shared instance per process. Each posted request
 * runs on the executor, looks first in the BitmapCache chosen by the request's source, and on a
 * miss downloads the bytes, decodes them, runs the optional processor and saves the result. The
 * download is received through onInputStreamReturn, which this object registers with the network
 * layer. The bytes are written to a temp file, read back into memory, and then the file is
 * deleted. The outcome goes as a Message to every registered handler, and the copy-on-write lists
 * let handlers register or unregister while a fetch is notifying.
 */
package com.plugin.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.cache.BitmapCache;
import com.raldeza.bobo.cache.CacheManager;

import com.plugin.internet.core.impl.HttpRequestManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fetches images into the bobo caches on its own thread. Every registered handler gets
 * R.id.image_down_success with an ImageResult, or R.id.image_down_failed with the request.
 */
public class ImageDownloader implements HttpRequestManager.HttpReturnInterface {

	private static ImageDownloader instance;

	/**
	 * The application context is kept, so holding it does not keep a passed-in Activity alive.
	 */
	final Context context;

	private final TaskExecutor executor = new ThreadPoolTaskExecutor(this);

	/**
	 * Copy-on-write, so notifyHandlers iterates a snapshot while other threads register or
	 * unregister.
	 */
	private final List<Handler> successHandlers = new CopyOnWriteArrayList<Handler>();

	private final List<Handler> failedHandlers = new CopyOnWriteArrayList<Handler>();

	private ImageDownloader(Context context) {
		this.context = context.getApplicationContext();
		// A single field assignment, so creating the downloader replaces any stream receiver set
		// before.
		HttpRequestManager.getInstance().returnInterface = this;
	}

	/**
	 * Synchronized so concurrent first calls share one instance; the context of later calls is
	 * ignored.
	 */
	public static synchronized ImageDownloader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageDownloader(context);
		}
		return instance;
	}

	public void postRequest(final ImageFetchRequest request) {
		// A null request is dropped, and no handler hears about it.
		if (request != null) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					fetch(request);
				}
			});
		}
	}

	void fetch(ImageFetchRequest request) {
		BitmapCache cache = CacheManager.getCache(request.source);
		// A hit skips the download and the processor, so a cached bitmap comes back exactly as
		// saved at the save step below.
		Bitmap bitmap = cache.getOrLoadBitmap(request.category, request.url);
		if (bitmap == null) {
			try {
				byte[] data = download(request.url);
				// decodeByteArray gives null for bytes that aren't an image, which ends in the
				// failure message.
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null && request.processor != null) {
					bitmap = request.processor.process(bitmap);
				}
				if (bitmap != null) {
					cache.saveBitmap(request.category, request.url, bitmap);
				}
			} catch (Exception e) {
				// Any failure, network or decoding, is only logged and leaves bitmap null.
				LogUtil.printWarning("image", "download failed " + request.url + " " + e);
			}
		}
		if (bitmap == null) {
			// Failure handlers receive the request itself as obj; success handlers receive an
			// ImageResult.
			notifyHandlers(failedHandlers, R.id.image_down_failed, request);
		} else {
			ImageResult result = new ImageResult();
			result.request = request;
			result.path = request.url;
			result.bitmap = bitmap;
			result.key = cache.buildKey(request.category, request.url);
			notifyHandlers(successHandlers, R.id.image_down_success, result);
		}
	}

	/** The GET goes through the network layer, which hands the stream to onInputStreamReturn. */
	private byte[] download(String url) throws Exception {
		String path = HttpRequestManager.getInstance().get(context, url);
		if (path == null) {
			// Thrown so fetch's catch turns a failed GET into the failure message.
			throw new IOException("download failed");
		}
		File file = new File(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(new FileInputStream(file), out);
			return out.toByteArray();
		} finally {
			// Runs even when reading fails, so no temp file is left behind.
			file.delete();
		}
	}

	/** Saves the stream to a temporary file and returns its path, or null when that fails. */
	@Override
	public String onInputStreamReturn(String url, InputStream is) {
		File file = null;
		try {
			// A null suffix makes Java use ".tmp".
			file = File.createTempFile("image", null, context.getCacheDir());
			copy(is, new FileOutputStream(file));
			return file.getPath();
		} catch (IOException e) {
			// The stream is closed here because the failure may come before copy takes ownership
			// of it.
			try {
				is.close();
			} catch (IOException ignored) {
			}
			if (file != null) {
				file.delete();
			}
			return null;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			// Stops when read returns 0 or -1; the finally block closes both streams either way.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	private static void notifyHandlers(List<Handler> handlers, int what, Object obj) {
		for (Handler handler : handlers) {
			handler.sendMessage(Message.obtain(handler, what, obj));
		}
	}

	public void registerSuccessHandler(Handler handler) {
		// Null and duplicate handlers are ignored, so each handler gets one message per fetch.
		if (handler != null && !successHandlers.contains(handler)) {
			successHandlers.add(handler);
		}
	}

	public void unRegisterSuccessHandler(Handler handler) {
		successHandlers.remove(handler);
	}

	public void registerFailedHandler(Handler handler) {
		if (handler != null && !failedHandlers.contains(handler)) {
			failedHandlers.add(handler);
		}
	}

	public void unRegisterFailedHandler(Handler handler) {
		failedHandlers.remove(handler);
	}
}
