/*
 * Checks that a comment on the signed-in user's post arrives through PushService as a
 * notification. The test logs in one account, starts the service through AppUtil and Robolectric,
 * and waits until the server reports a push subscription for that user. It then saves a second
 * account's credentials to post the comment and restores the first account's. Finally it polls the
 * NotificationManager shadow until a notification appears, then checks its text, the new-message
 * count and that its intent opens NotifyCenterActivity.
 */
package com.raldeza.bobo.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.plugin.internet.InternetClient;
import com.raldeza.bobo.activity.NotifyCenterActivity;
import com.raldeza.bobo.api.feed.FeedCommentBuilder;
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

import standin.server.Accounts;
import standin.server.Feeds;
import standin.server.MsgMethods;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

	/**
	 * Kept in a field so tearDown can destroy the service even when an assertion fails.
	 */
	private ServiceController<PushService> service;

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		StandInApp.stop();
	}

	@Test
	public void commentIsPushedAsNotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandInServer server = StandInApp.start(app);
		UserLoginResponse me = InternetClient.execute(app, new UserLoginBuilder("wb-me", 2).getRequest());
		// Saved credentials decide which account the following requests act as; the same call
		// switches accounts later.
		InternetClient.saveCredentials(app, me.ticket, me.secret_key);
		SettingManager.getInstance(app).setUserId(me.userStatus.userId);
		SettingManager.getInstance(app).setUserStatus(1);

		AppUtil.startPushService(app);
		// Under Robolectric startService only records the intent, so the recorded intent is used
		// to build and start the service here.
		Intent start = shadowOf(app).getNextStartedService();
		service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
		// idleFor runs the tasks posted to the main looper over the next 3 s of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MsgMethods msg = server.get(MsgMethods.class);
		// Polls for up to 200 × 50 ms, about 10 s of wall time, until the server lists the
		// subscription.
		for (int i = 0; i < 200 && !msg.pushSubscribed(me.userStatus.userId); i++) {
			Thread.sleep(50);
		}

		Feeds.FeedRecord post = server.get(Feeds.class).add(me.userStatus.userId);
		// The comment comes from a second account whose nickname is set on the server, and that
		// nickname must appear in the notification text.
		UserLoginResponse other = InternetClient.execute(app, new UserLoginBuilder("wb-other", 2).getRequest());
		server.get(Accounts.class).byId(other.userStatus.userId).nickname = "小红";
		InternetClient.saveCredentials(app, other.ticket, other.secret_key);
		// The comment is sent with the second account's credentials, then the first account's are
		// restored.
		InternetClient.execute(app, new FeedCommentBuilder(post.id, me.userStatus.userId, 0, 0, 0, "好听", 2, "[]", 0, "c1", 0).getRequest());
		InternetClient.saveCredentials(app, me.ticket, me.secret_key);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each round sleeps and then idles the main looper, so work posted to it from other
		// threads runs and can post the notification.
		for (int i = 0; i < 200 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("小红 评论了你的声音：好听", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		// The single comment must count as exactly one new message.
		assertEquals(1, NewMsgCountReceiver.getNewMsgCount(app));
		assertEquals(NotifyCenterActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
