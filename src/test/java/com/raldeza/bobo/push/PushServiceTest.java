package com.raldeza.bobo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.plugin.internet.InternetClient;
import com.raldeza.bobo.api.msg.MsgBuilder;
import com.raldeza.bobo.api.msg.MsgDeleteNewListBuilder;
import com.raldeza.bobo.api.msg.MsgResponse;
import com.raldeza.bobo.api.user.UserLoginBuilder;
import com.raldeza.bobo.api.user.UserLoginResponse;
import com.raldeza.bobo.model.new_msg_count.NewMsgCountReceiver;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Account;
import standin.server.Accounts;
import standin.server.MsgMethods;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

	private ServiceController<PushService> service;

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		StandInApp.stop();
	}

	@Test
	public void commentIsPushedAsNotificationThenListedAndDeleted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandInServer server = StandInApp.start(app);
		UserLoginResponse me = InternetClient.execute(app, new UserLoginBuilder("wb-me", 2).getRequest());
		InternetClient.saveCredentials(app, me.ticket, me.secret_key);
		SettingManager.getInstance(app).setUserId(me.userStatus.userId);
		SettingManager.getInstance(app).setUserStatus(1);

		AppUtil.startPushService(app);
		Intent start = shadowOf(app).getNextStartedService();
		service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MsgMethods msg = server.get(MsgMethods.class);
		for (int i = 0; i < 200 && !msg.pushSubscribed(me.userStatus.userId); i++) {
			Thread.sleep(50);
		}

		Account other = server.get(Accounts.class).create();
		other.nickname = "小红";
		msg.commented(me.userStatus.userId, other.id, 77, "好听", null, 0);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 200 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("小红 评论了你的声音：好听", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertEquals(1, NewMsgCountReceiver.getNewMsgCount(app));

		MsgResponse list = InternetClient.execute(app, new MsgBuilder(50, 0, "zh-CN").getRequest());
		assertEquals(1, list.newsList.length);
		assertEquals(77, list.newsList[0].sourceId);
		InternetClient.execute(app, new MsgDeleteNewListBuilder(new ArrayList<Long>(Arrays.asList(list.newsList[0].id))).getRequest());
		List<MsgMethods.News> left = msg.of(me.userStatus.userId);
		assertTrue(left.isEmpty());
	}
}
