package com.raldeza.bobo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.plugin.common.utils.PluginModule;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.api.user.UserLoginBuilder;
import com.raldeza.bobo.api.user.UserLoginResponse;
import com.raldeza.bobo.model.feed_list.FateFeedList;
import com.raldeza.bobo.setting.SettingManager;


import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.server.Account;
import standin.server.Accounts;
import standin.server.FileMethods;
import standin.server.StandInServer;

/**
 * Test support for the detail, profile and friends tests: signs a user in through the app's own
 * client, stores an image on the stand-in server, and runs the main looper until a condition holds.
 */
public final class DetailTests {

	private DetailTests() {
	}

	/**
	 * Signs in with a Renren token as a registered user with that nickname; returns the user id.
	 * The posts that an earlier test published stay in the local list of posts being published (a
	 * singleton that outlives each test's application): they are dropped first.
	 */
	public static long login(Context context, StandInServer server, String token, String nickname) throws Exception {
		PluginModule.getInstance(FateFeedList.class).clearAllFateFeed();
		UserLoginResponse r = InternetClient.execute(context, new UserLoginBuilder(token, 1).getRequest());
		InternetClient.saveCredentials(context, r.ticket, r.secret_key);
		Account a = server.get(Accounts.class).byId(r.userStatus.userId);
		a.nickname = nickname;
		a.status = 1;
		SettingManager s = SettingManager.getInstance(context);
		s.setUserId(a.id);
		s.setUserName(nickname);
		s.setUserStatus(1);
		return a.id;
	}

	/** Stores a PNG of that size on the stand-in server's file host; returns its url. */
	public static String storePng(StandInServer server, int width, int height, String name, long ownerId) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		FileMethods files = server.get(FileMethods.class);
		return files.url(files.store(png.toByteArray(), "image/png", name, ownerId));
	}

	/** Runs the publish service the app asked for (Robolectric only records startService). */
	public static void runPublishService(Context context) {
		MediaTests.runPublishService(shadowOf((Application) context.getApplicationContext()).getNextStartedService());
	}

	/** Runs the main looper (and its clock) until the condition holds, at most 15 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!Boolean.TRUE.equals(condition.call())) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}
}
