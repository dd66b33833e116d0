/*
 * Callback that CrashHandler calls after it has handled an uncaught exception and before it waits.
 */
package com.plugin.common.utils.crash;

public interface CrashCallback {

	/**
	 * 在程序崩溃、进入处理时调用。
	 */
	public void onCrash();

}
