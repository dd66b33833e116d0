package com.raldeza.bobo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.plugin.internet.InternetClient;
import com.raldeza.bobo.activity.MainActivity;
import com.raldeza.bobo.api.user.UserFollowBuilder;
import com.raldeza.bobo.api.user.UserLoginBuilder;
import com.raldeza.bobo.api.user.UserLoginRequest;
import com.raldeza.bobo.api.user.UserLoginResponse;
import com.raldeza.bobo.setting.SettingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.Account;
import standin.server.Accounts;
import standin.server.Feeds;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DCFeedFragmentTest {

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	@Test
	public void feedTabShowsTheServerPostsOfFollowedUsers() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInServer server = StandInApp.start(context);
		UserLoginResponse r = InternetClient.execute(context,
				new UserLoginBuilder("tok-a", UserLoginRequest.LOGIN_TYPE_RR).getRequest());
		InternetClient.saveCredentials(context, r.ticket, r.secret_key);
		SettingManager.getInstance().setUserId(r.userStatus.userId);
		SettingManager.getInstance().setUserStatus(1);
		Account friend = server.get(Accounts.class).create();
		friend.nickname = "小红";
		InternetClient.execute(context, new UserFollowBuilder(friend.id).getRequest());
		server.get(Feeds.class).add(friend.id).description = "第一条";
		server.get(Feeds.class).add(friend.id).description = "第二条";

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		java.lang.reflect.Field field = MainActivity.class.getDeclaredField("feedFragment");
		field.setAccessible(true);
		DCFeedFragment tab = (DCFeedFragment) field.get(main);
		// the pull to refresh
		tab.startGetFeedListFromServer();
		long deadline = System.currentTimeMillis() + 20000;
		while (tab.mFeedListAdapter.getCount() < 2) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals("第二条", tab.mFeedListAdapter.getFeed(0).description);
		assertEquals("第一条", tab.mFeedListAdapter.getFeed(1).description);
	}
}
