/*
 * Single-method abstraction for running a task; implementations choose the thread.
 */
package com.plugin.common.utils.image;

public interface TaskExecutor {
	void execute(Runnable task);	
}
