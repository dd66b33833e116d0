/*
 * Shows the crash toast from a fresh thread. It prepares a Looper so a Toast can be made off the
 * main thread, then loops so the toast is actually displayed.
 */
package com.plugin.common.utils.crash;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {

	final CrashHandler crashHandler;

	CrashToastThread(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.context, "对不起，应用程序异常，现在退出", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
