/*
 * Checks that a tap delivered to AppWidgetBroadcastReceiver starts BoBoSplashActivity while the
 * stored user id is 0, and starts WidgetPublisherActivity once a user id and status 1 are set; the
 * launched activity is read from Robolectric's record of started activities.
 */
package com.raldeza.bobo.appwidget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.raldeza.bobo.activity.BoBoSplashActivity;
import com.raldeza.bobo.setting.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetBroadcastReceiverTest {

	/**
	 * Calls onReceive directly with an explicit intent and returns the class name of the next
	 * started activity. Each call takes one entry from that record, so the two taps in the test
	 * each read their own launch, in order.
	 */
	private String tap() {
		Application app = RuntimeEnvironment.getApplication();
		// the click the widget's update wires to this receiver
		new AppWidgetBroadcastReceiver().onReceive(app, new Intent(app, AppWidgetBroadcastReceiver.class));
		return Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void tapOpensTheRecorderWhenSignedInAndTheSplashOtherwise() {
		// User id 0 is the case that must lead to the splash screen.
		SettingManager.getInstance().setUserId(0);
		assertEquals(BoBoSplashActivity.class.getName(), tap());
		// The id and status 1 are set together before the second tap, so the test does not show
		// which of the two is enough on its own.
		SettingManager.getInstance().setUserId(5);
		SettingManager.getInstance().setUserStatus(1);
		assertEquals(WidgetPublisherActivity.class.getName(), tap());
	}
}
