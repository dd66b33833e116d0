/*
 * Checks under Robolectric that CrashHandler, initialised with the application as its callback,
 * turns one uncaught exception into a single crash- log holding the exception and a versionCode=
 * entry, stops push through the close action, and passes the exception on to the default handler
 * set before init.
 */
package com.plugin.common.utils.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void anUncaughtExceptionLeavesACrashLogAndStopsPush() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final Throwable[] passedOn = new Throwable[1];
		// the application installed the handler in onCreate; the default before it is a stand-in
		CrashHandler handler = CrashHandler.getInstance();
		// Set before init; the final assertion expects the crash to be passed on to it.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				passedOn[0] = e;
			}
		});
		handler.init(app);
		// The cast needs the test application class to implement CrashCallback.
		handler.setCallback((CrashCallback) app);
		// Drops services started during setup so the loop below sees only those started by the
		// crash.
		shadowOf(app).clearStartedServices();

		IllegalStateException crash = new IllegalStateException("boom in test 42");
		handler.uncaughtException(Thread.currentThread(), crash);

		File[] logs = new File(DirectoryPaths.getDirectory(DirType.CRASH_LOG)).listFiles();
		// Exactly one log is expected, so the directory must start without one from another test.
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().startsWith("crash-"));
		String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("IllegalStateException: boom in test 42"));
		assertTrue(text.contains("versionCode="));
		boolean pushStopped = false;
		// Drains every recorded startService intent; one with the close action is enough.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			pushStopped |= "com.raldeza.bobo.service.close".equals(i.getAction());
		}
		assertTrue(pushStopped);
		assertEquals(crash, passedOn[0]);
	}
}
