/*
 * Exercises the settings screens against a server that StandInApp starts before each test, with a
 * user signed in through login. Covered are unbinding Weibo, a failed Renren bind, notification
 * kinds, feedback and the About update check. Tests click views or answer an AlertDialog, then
 * compare SettingManager with the server's records. Where a screen talks to the server, they poll
 * with waitFor because the work finishes after the call returns.
 */
package com.raldeza.bobo.activity.setting;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.sys.CheckUpdateBuilder;
import com.raldeza.bobo.api.sys.SYSCheckUpdateResponse;
import com.raldeza.bobo.setting.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Account;
import standin.server.Accounts;
import standin.server.SettingMethods;
import standin.server.StandInApp;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Context context;
	private StandInServer server;
	/**
	 * Id the server gave the signed-in user. It keys server records such as stored setting bits
	 * and the prefix of each feedback entry.
	 */
	private long userId;
	private SettingManager settings;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = StandInApp.start(context);
		userId = login(context, server, "tok-rr", "阿明");
		settings = SettingManager.getInstance();
	}

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	@Test
	public void unbindingWeiboReachesTheServerAndTheShareSwitches() throws Exception {
		final Account me = server.get(Accounts.class).byId(userId);
		// Binds Weibo on the server next to Renren, which stays bound from login as the later
		// assert checks, so the test shows that only Weibo is removed.
		server.get(Accounts.class).bindSns(me, Account.SNS_WEIBO, "tok-wb", "微博阿明");
		// Marks both networks connected and the Weibo shares on, so the unbind has local state to
		// clear.
		settings.setRenrenConnect(true);
		settings.setRenrenTokenExpired(false);
		settings.setWeiboConnect(true);
		settings.setWeiboTokenExpired(false);
		settings.setWidgetShareWeibo(true);
		settings.setWeiboShareLike(true);

		ConnectSettingActivity activity = Robolectric.buildActivity(ConnectSettingActivity.class).setup().get();
		activity.weiboButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The unbind request completes asynchronously; the local connect flag turning false marks
		// its end.
		waitFor(() -> !settings.isConnectWeibo());

		assertFalse(me.snsTokens.containsKey(Account.SNS_WEIBO));
		assertTrue(me.snsTokens.containsKey(Account.SNS_RENREN));
		assertFalse(settings.isWidgetShareWeibo());
		assertFalse(settings.isWeiboShareLike());
		// Unbinding marks the Weibo token expired as well.
		assertTrue(settings.isWeiboTokenExpired());
		assertTrue(settings.isConnectRenren());
	}

	@Test
	public void aFailedRenrenSignInIsToldToTheUser() {
		settings.setRenrenConnect(false);
		ConnectSettingActivity activity = Robolectric.buildActivity(ConnectSettingActivity.class).setup().get();
		activity.renrenButton.performClick();
		Intent renren = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A result of RESULT_FIRST_USER with no data is delivered as a failed sign-in. The toast
		// is posted, so the looper is idled before it is read.
		shadowOf(activity).receiveResult(renren, Activity.RESULT_FIRST_USER, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(context.getString(R.string.authorize_fail_fb), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aChangedNotificationKindIsSavedOnTheServerAndReadBack() throws Exception {
		// Zero, so that the read in onStart shows up as a change to DEFAULT_SETTINGS.
		settings.setSettings(0);
		final NotifyTypesActivity first = Robolectric.buildActivity(NotifyTypesActivity.class).setup().get();
		// onStart fetched the user's bits: nothing saved yet, so every kind is on
		waitFor(() -> settings.getSettings() == SettingMethods.DEFAULT_SETTINGS);
		assertTrue(settings.isPushLikeNotifyEveryone());

		first.findViewById(R.id.layout_like_off).performClick();
		// Back sends the choice to the server, and the screen finishes once that is done.
		first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		final SettingMethods stored = server.get(SettingMethods.class);
		waitFor(() -> first.isFinishing());
		// After likes are turned off, the test expects bits 0x04 and 0x08 cleared and 0x01, 0x02,
		// 0x10 and 0x20 kept; the masks let other bits vary.
		int bits = stored.settings.get(userId);
		assertEquals(0, bits & (0x04 | 0x08));
		assertEquals(0x01 | 0x02 | 0x10 | 0x20, bits & (0x01 | 0x02 | 0x10 | 0x20));

		// another phone of the same user: it reads the kinds back from the server
		settings.setPushLikeNotifyEveryone(true);
		settings.setPushLikeNotifyOff(false);
		settings.setSettings(Integer.MAX_VALUE);
		NotifyTypesActivity second = Robolectric.buildActivity(NotifyTypesActivity.class).setup().get();
		waitFor(() -> settings.isPushLikeNotifyOff());
		assertEquals(bits, settings.getSettings());
		// The like-off tick is shown and the from-everyone tick is hidden.
		assertEquals(View.VISIBLE, second.findViewById(R.id.imageView_like_off).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.imageView_like_from_everyone).getVisibility());
	}

	@Test
	public void feedbackTextReachesTheServer() throws Exception {
		final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.setting_feedback_editText)).setText("希望能加夜间模式");
		// Back asks whether to discard the text; 否 keeps the screen and the text
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both key events are sent, the down and the up, as a real press sends them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(activity.isFinishing());
		// Done is delivered through onMenuItemSelected with an ActionMenuItem that carries the
		// menu id, as the ActionBarSherlock menu would deliver it.
		activity.onMenuItemSelected(0, new ActionMenuItem(activity, 0, R.id.setting_feedback_action_done, 0, 0, "done"));
		waitFor(() -> activity.isFinishing());
		// The server stores each feedback as the user id, a colon and the text; exactly one entry
		// is expected.
		assertEquals(java.util.Arrays.asList(userId + ": 希望能加夜间模式"), server.get(SettingMethods.class).feedbacks);
	}

	@Test
	public void aRefusedFeedbackStillAsksBeforeItsTextIsDropped() throws Exception {
		final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.setting_feedback_editText)).setText("   ");
		activity.onMenuItemSelected(0, new ActionMenuItem(activity, 0, R.id.setting_feedback_action_done, 0, 0, "done"));
		waitFor(() -> !activity.submitting);
		// Up after the refusal must still ask before dropping the text and must leave the screen
		// open.
		activity.onMenuItemSelected(0, new ActionMenuItem(activity, 0, android.R.id.home, 0, 0, "up"));
		assertFalse(activity.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void aboutShowsTheUpdateTheServerReportsAndOpensItsDownload() throws Exception {
		// Replaces the server with one reporting version "99". The check below is made directly
		// through InternetClient.
		server = StandInApp.start(context, "99");
		// what the start screen's update check stores from the server's answer
		SYSCheckUpdateResponse r = InternetClient.execute(context,
				new CheckUpdateBuilder("1", String.valueOf(Build.VERSION.SDK_INT), 1).getRequest());
		// Copies the answer into SettingManager as the start screen would, so AboutActivity has an
		// update to show.
		settings.setHasNewVersion(true);
		settings.setNewVersionCode(r.version.versionCode);
		settings.setNewVersionUrl(r.version.downloadUrl);
		settings.setUpgradeType(r.version.upgradeType);
		settings.setReleaseLog(r.version.releaseLog);
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(r.version.downloadUrl));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Gives the view intent a handler to resolve to, so its start can be recorded by the
		// shadow.
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(view, browser);

		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		activity.findViewById(R.id.btn_about_check_for_update).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is built from the stored version code.
		assertEquals("新版本 99", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the looper before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(r.version.downloadUrl, started.getDataString());
	}
}
