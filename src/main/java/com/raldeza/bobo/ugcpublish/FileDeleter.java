/*
 * Submits file deletions to the shared CustomThreadPool, wrapped in CancellableRunnable, so the
 * caller does not wait for them.
 */
package com.raldeza.bobo.ugcpublish;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;

import java.util.List;

/**
 * 异步删除文件
 * 
 */
public class FileDeleter {
	
	public static void deleteFiles(List<String> files) {
		// Null or empty lists submit no task.
		if (files == null || files.size() <= 0) return;
		CustomThreadPool threadPool = CustomThreadPool
                .getInstance();
		threadPool.execute(new CancellableRunnable(new ListFileDeleteTask(files)));
	}
	
	public static void deleteFiles(String... files) {
		// Only a null array is skipped; an empty call still submits a task.
		if (files == null) return;
		CustomThreadPool threadPool = CustomThreadPool
                .getInstance();
		threadPool.execute(new CancellableRunnable(new ArrayFileDeleteTask(files)));
	}
	
}
