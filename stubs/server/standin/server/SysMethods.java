/*
 * Stand-in server: sys.checkUpdate, answered from the version the server was started with.
 */
package standin.server;

import java.nio.charset.StandardCharsets;

public class SysMethods {

	private final StandInServer server;
	/** 0 optional update, 1 forced. */
	public int upgradeType;
	public String releaseLog;
	private long packageId = -1;

	SysMethods(StandInServer s) {
		server = s;
		releaseLog = "新版本 " + s.versionCode();
		s.method("sys.checkUpdate", StandInServer.OPEN, this::checkUpdate);
	}

	private Object checkUpdate(Call c) throws StandInServer.ApiError {
		String clientVersion = c.str("versionCode");
		if (!newer(server.versionCode(), clientVersion)) {
			// no versionCode key: the app reads it as "no new version"
			return StandInServer.json();
		}
		FileMethods files = server.get(FileMethods.class);
		if (packageId < 0) {
			packageId = files.store(("bobo " + server.versionCode()).getBytes(StandardCharsets.UTF_8),
					"application/vnd.android.package-archive", "bobo.apk", 0);
		}
		return StandInServer.json("addTime", System.currentTimeMillis(), "developer", "bobo",
				"downloadUrl", files.url(packageId), "id", packageId, "logo", "", "os", c.opt("os"),
				"osMinversion", "", "releaseLog", releaseLog, "upgradeType", upgradeType,
				"size", files.bytes(packageId).length, "versionCode", server.versionCode());
	}

	static boolean newer(String latest, String client) {
		try {
			return Long.parseLong(latest.trim()) > Long.parseLong(client.trim());
		} catch (NumberFormatException e) {
			return latest.compareTo(client) > 0;
		}
	}
}
