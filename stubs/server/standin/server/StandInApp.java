/*
 * Stand-in server, test side: starts a fresh server and points the app (NetworkConfig) at it.
 * Used by the tests and by stubs/host.
 */
package standin.server;

import android.content.Context;
import android.content.pm.PackageManager;

import com.plugin.internet.core.impl.NetworkConfig;

import java.io.IOException;

public final class StandInApp {

	private static StandInServer current;

	private StandInApp() {
	}

	/** A fresh server that knows the app's own version (no update offered). */
	public static synchronized StandInServer start(Context context) {
		try {
			return start(context, String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A fresh server whose newest app version is versionCode; the previous one stops. */
	public static synchronized StandInServer start(Context context, String versionCode) {
		stop();
		try {
			current = new StandInServer(versionCode);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		NetworkConfig.getInstance(context).setServerUrl(current.url());
		return current;
	}

	public static synchronized void stop() {
		if (current != null) {
			current.stop();
			current = null;
		}
	}
}
