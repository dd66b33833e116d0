/*
 * Follows logout from the settings screen after its confirm dialog. The test checks that
 * SettingManager's session and Renren fields are emptied and that signed calls through
 * InternetClient no longer get answers. It also checks that a close action was sent to a service
 * and that the screen finishes with RESULT_OK, using a server that StandInApp starts and tearDown
 * stops.
 */
package com.raldeza.bobo.activity.setting;

import static com.raldeza.bobo.DetailTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.sys.SyncBuilder;
import com.raldeza.bobo.setting.SettingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInApp;

@RunWith(RobolectricTestRunner.class)
public class SettingMainActivityTest {

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	@Test
	public void logoutClearsTheAccountAndReturnsToTheLoginScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		login(app, StandInApp.start(app), "tok-rr", "阿明");
		SettingManager settings = SettingManager.getInstance();
		settings.setRenrenConnect(true);
		settings.setRenrenToken("tok-rr");
		// Drops the services started during login, so the loop below only sees those started by
		// logout.
		shadowOf(app).clearStartedServices();

		SettingMainActivity activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
		activity.findViewById(R.id.layout_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the logout work posted to the main looper before the asserts read its effects.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, settings.getUserId());
		assertEquals("", settings.getTicket());
		assertEquals("", settings.getToken());
		assertFalse(settings.isConnectRenren());
		assertEquals("", settings.getRenrenToken());
		// the client signs no more requests for the old user
		try {
			// Any NetworkException counts as the expected refusal; a normal return fails the test.
			InternetClient.execute(app, new SyncBuilder(Integer.MIN_VALUE).getRequest());
			fail("a signed call was answered after logout");
		} catch (NetworkException expected) {
		}
		boolean pushStopped = false;
		// Reads every service start since the clear. The flag turns true if any of them carried
		// the close action.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			pushStopped |= "com.raldeza.bobo.service.close".equals(i.getAction());
		}
		assertTrue(pushStopped);
		// the profile tab that opened settings goes to the login screen on this result
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
