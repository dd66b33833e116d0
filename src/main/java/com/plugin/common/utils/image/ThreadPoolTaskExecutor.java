/*
 * Passes each non-null task, wrapped in a CancellableRunnable, to the shared CustomThreadPool
 * through executeWithSpecialThread with the label "ImageDownloader". Null tasks are ignored.
 */
package com.plugin.common.utils.image;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;

class ThreadPoolTaskExecutor implements TaskExecutor {

	final ImageDownloader downloader;

	ThreadPoolTaskExecutor(ImageDownloader _downloader) {
		downloader = _downloader;
	}

	@Override
	public void execute(final Runnable task) {
		if (task != null) {
			CustomThreadPool.getInstance().executeWithSpecialThread("ImageDownloader", new CancellableRunnable(task));
		}

	}

}
