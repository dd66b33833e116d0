/*
 * Drives the app's start-up, sign-in and link screens under Robolectric against a local server
 * that StandInApp starts before each test and stops after it. Each test builds one activity, takes
 * the intent it starts through the next helper, and builds the following screen from that intent.
 * Where a screen expects a result, the finished activity's code and data are fed back with
 * receiveResult. Server records reached through server.get(...) are seeded before a screen runs
 * and checked after it. SettingManager is the client state that tests seed, clear and read along
 * the way.
 */
package com.raldeza.bobo.activity;

import static com.raldeza.bobo.DetailTests.login;
import static com.raldeza.bobo.DetailTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.plugin.internet.core.impl.NetworkConfig;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.weibo.WeiboLoginActivity;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.view.RefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import standin.sdk.SnsAccounts;
import standin.server.Account;
import standin.server.Accounts;
import standin.server.Feeds;
import standin.server.Follows;
import standin.server.SnsFriends;
import standin.server.StandInApp;
import standin.server.StandInServer;
import standin.server.StartMethods;
import standin.server.SysMethods;

/**
 * Start, sign-in and links: each runs the app's own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Application context from Robolectric, used for SettingManager, the package manager and the
	 * login helper.
	 */
	private Context context;
	/**
	 * Server of the current test; newerVersionShowsUpdateDialog replaces it with one started with
	 * a version argument.
	 */
	private StandInServer server;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		server = StandInApp.start(context);
	}

	@After
	public void tearDown() {
		StandInApp.stop();
	}

	/** Waits until the activity starts another one and returns that intent. */
	private static Intent next(final Activity activity, Class<?> expected) throws Exception {
		// Started activities are only recorded by the shadow, not run, so this polls until one
		// appears. peek leaves the entry queued and the get below consumes it, so a later call
		// sees only a newer start. The class-name check fails the test when the screen routed
		// somewhere else.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Signs in on the try-it screen with Renren, whose stand-in hands out that account. */
	private static void renrenSignIn(TryItLoginActivty tryIt, String name) {
		// Must come before the click, because the click is what starts the Renren screen.
		SnsAccounts.signIn(SnsAccounts.RENREN, name);
		tryIt.findViewById(R.id.login_fb).performClick();
		// The click records the start both as a start-for-result and as a plain start. Both
		// entries are drained so the next call to next returns the start that follows the sign-in
		// result, not this one.
		Intent renrenIntent = shadowOf(tryIt).getNextStartedActivityForResult().intent;
		shadowOf(tryIt).getNextStartedActivity();
		// The Renren screen runs its sign-in during setup. Its result code and data are then
		// handed back to the try-it screen as if it had returned.
		Activity renren = Robolectric.buildActivity(com.raldeza.bobo.activity.renren.RenrenLoginActivity.class,
				renrenIntent).setup().get();
		shadowOf(tryIt).receiveResult(renrenIntent, shadowOf(renren).getResultCode(), shadowOf(renren).getResultIntent());
	}

	@Test
	public void firstRunShowsGuideThenLogin() throws Exception {
		// The guide display count is left as it is here, unlike the tests that set it to 0, and
		// the splash goes to the guide.
		BoBoSplashActivity splash = Robolectric.buildActivity(BoBoSplashActivity.class).setup().get();
		Intent guideIntent = next(splash, GuideViewsActivity.class);

		GuideViewsActivity guide = Robolectric.buildActivity(GuideViewsActivity.class, guideIntent).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// Lets the pager's adapter and layout settle on the main looper before pages are changed.
		shadowOf(Looper.getMainLooper()).idle();
		// Jumps without animation to index 2, the last page.
		pager.setCurrentItem(1, false);
		pager.setCurrentItem(2, false);
		// dragging on past the last page, twice
		for (int i = 0; i < 2; i++) {
			// A fake drag needs a begin/end pair. A negative offset pulls the content left, toward
			// a next page that does not exist.
			pager.beginFakeDrag();
			pager.fakeDragBy(-100);
			pager.endFakeDrag();
		}
		// The guide then starts login and finishes itself.
		next(guide, LoginActivity.class);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void signedInUserStartsOnMainAndIllegalUserOnLogin() throws Exception {
		// With the count at 0 this test expects the splash to route to main or login instead of
		// the guide.
		SettingManager.getInstance().setGuideDisplayTimes(0);
		long me = login(context, server, "sns1-carol", "carol");
		// The nickname is changed on the server only, so seeing it in SettingManager later shows
		// that the splash fetched the profile again.
		server.get(Accounts.class).byId(me).nickname = "carol_2";
		next(Robolectric.buildActivity(BoBoSplashActivity.class).setup().get(), MainActivity.class);
		// the own profile is refreshed from the server on the way
		waitFor(() -> "carol_2".equals(SettingManager.getInstance().getUserName()));

		// The test expects this status to send the splash to login and to empty the stored ticket.
		SettingManager.getInstance().setUserStatus(-100);
		next(Robolectric.buildActivity(BoBoSplashActivity.class).setup().get(), LoginActivity.class);
		assertEquals("", SettingManager.getInstance().getTicket());
	}

	@Test
	public void newerVersionShowsUpdateDialog() throws Exception {
		// A second server is started reporting version "999". The test pairs upgrade type 1 with a
		// dialog that cannot be cancelled.
		server = StandInApp.start(context, "999");
		server.get(SysMethods.class).upgradeType = 1;
		SettingManager.getInstance().setGuideDisplayTimes(0);
		Robolectric.buildActivity(BoBoSplashActivity.class).setup();
		// The update check answers asynchronously, so the dialog is polled for.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(server.get(SysMethods.class).releaseLog, shadowOf(dialog).getMessage().toString());
		// a forced update cannot be put off
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("999", SettingManager.getInstance().getNewVersionCode());
	}

	@Test
	public void newWeiboUserSetsNicknameFollowsSuggestionsAndReachesMain() throws Exception {
		// an old user whom the new one knows on Weibo
		long friend = login(context, server, "sns2-dora", "dora");
		// Links the new user's Weibo id with the existing account's, so the server can suggest
		// that account to the new user.
		server.get(SnsFriends.class).addFriends(Account.SNS_WEIBO, "sns2-erin", 1, "erin", "sns2-dora", 2, "dora");
		// Drops the session the login helper left, so the Weibo sign-in below creates a new
		// account.
		SettingManager.getInstance().clearLoginData();
		SettingManager.getInstance().setUserId(0);
		SnsAccounts.signIn(SnsAccounts.WEIBO, "erin");
		// the Weibo client is installed: the sign-in goes through it
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		weibo.versionCode = 3;
		weibo.applicationInfo = new ApplicationInfo();
		weibo.applicationInfo.packageName = "com.sina.weibo";
		// Registered with the shadow package manager, so the app finds the Weibo package and the
		// sign-in goes through it.
		shadowOf(context.getPackageManager()).installPackage(weibo);

		LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		loginActivity.findViewById(R.id.login_wb_btn).performClick();
		// The start-for-result appears asynchronously. The matching plain start is drained too, so
		// next later returns the nickname screen.
		waitFor(() -> shadowOf(loginActivity).peekNextStartedActivityForResult() != null);
		Intent weiboIntent = shadowOf(loginActivity).getNextStartedActivityForResult().intent;
		shadowOf(loginActivity).getNextStartedActivity();
		WeiboLoginActivity weiboLogin = Robolectric.buildActivity(WeiboLoginActivity.class, weiboIntent).setup().get();
		// WeiboLoginActivity finishes by itself once its sign-in is done; only then are its result
		// code and data complete.
		waitFor(weiboLogin::isFinishing);
		shadowOf(loginActivity).receiveResult(weiboIntent, shadowOf(weiboLogin).getResultCode(),
				shadowOf(weiboLogin).getResultIntent());

		Intent nicknameIntent = next(loginActivity, SetNicknameActivity.class);
		SetNicknameActivity nickname = Robolectric.buildActivity(SetNicknameActivity.class, nicknameIntent).setup().get();
		// the name on Weibo is offered
		assertEquals("erin", ((EditText) nickname.findViewById(R.id.nickname_editText)).getText().toString());
		((EditText) nickname.findViewById(R.id.nickname_editText)).setText("erin_w");
		// Done is a menu item, so it is clicked through the shadow. By the time the suggestion
		// screen starts, the server must hold the new nickname and status 1.
		shadowOf(nickname).clickMenuItem(R.id.nickname_done);
		Intent suggestIntent = next(nickname, SuggestFriendsActivity.class);
		long me = SettingManager.getInstance().getUserId();
		assertEquals("erin_w", server.get(Accounts.class).byId(me).nickname);
		assertEquals(1, server.get(Accounts.class).byId(me).status);

		final SuggestFriendsActivity suggest = Robolectric.buildActivity(SuggestFriendsActivity.class, suggestIntent)
				.setup().get();
		// Suggestions load from the server in the background; exactly one, the linked account, is
		// expected.
		waitFor(() -> suggest.suggestions.size() == 1);
		assertEquals(friend, suggest.suggestions.get(0).userId);
		// The suggestion screen uses the nickname_done id for its own menu action.
		shadowOf(suggest).clickMenuItem(R.id.nickname_done);
		next(suggest, MainActivity.class);
		// The follow and the Weibo page follow are sent after main starts, so both are polled.
		// getOrDefault supplies an empty set while no page follower is stored yet.
		waitFor(() -> server.get(Follows.class).isFollowing(me, friend)
				&& server.get(StartMethods.class).pageFollowers.getOrDefault(Account.SNS_WEIBO, new HashSet<>()).contains(me));
	}

	@Test
	public void signInButtonsAnswerAgainAfterTryItAndAfterAFailedSignIn() throws Exception {
		// Queues the account that the Renren sign-in later in this test will return.
		SnsAccounts.signIn(SnsAccounts.RENREN, "kate");
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		login.findViewById(R.id.login_try_it_btn).performClick();
		next(login, MainActivity.class);
		// Drains any start-for-result entry, so the later peek sees only the one made by the
		// Renren button.
		shadowOf(login).getNextStartedActivityForResult();
		// Back from the main screen to the sign-in screen
		controller.pause().stop().restart().start().resume();
		login.findViewById(R.id.login_rr_btn).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		Intent renrenIntent = shadowOf(login).getNextStartedActivityForResult().intent;
		shadowOf(login).getNextStartedActivity();
		assertEquals(com.raldeza.bobo.activity.renren.RenrenLoginActivity.class.getName(),
				renrenIntent.getComponent().getClassName());

		// the server can't be reached: the sign-in fails and the button answers again
		Activity renren = Robolectric.buildActivity(com.raldeza.bobo.activity.renren.RenrenLoginActivity.class,
				renrenIntent).setup().get();
		// Stopping the server before the result is delivered makes the sign-in's request fail.
		StandInApp.stop();
		shadowOf(login).receiveResult(renrenIntent, shadowOf(renren).getResultCode(), shadowOf(renren).getResultIntent());
		// Failure handling runs asynchronously, so the click is retried inside the poll. A new
		// start-for-result shows that the button works again.
		waitFor(() -> {
			login.findViewById(R.id.login_rr_btn).performClick();
			return shadowOf(login).peekNextStartedActivityForResult() != null;
		});
	}

	@Test
	public void nicknameRulesAndTakenNickname() throws Exception {
		// The first account only holds the nickname tried below. The second login leaves the
		// second account signed in.
		login(context, server, "sns1-fred", "fred");
		long me = login(context, server, "sns1-gina", "gina");
		server.get(Accounts.class).byId(me).status = -1;
		SetNicknameActivity nickname = Robolectric.buildActivity(SetNicknameActivity.class).setup().get();
		EditText input = (EditText) nickname.findViewById(R.id.nickname_editText);
		// Text that the nickname rule rejects turns the rule hint red.
		input.setText("中文名");
		assertEquals(context.getResources().getColor(R.color.red), nickname.ruleTextView.getCurrentTextColor());
		// This is the first account's nickname. The server refuses it, a duplicate toast shows,
		// and the stored nickname stays as it was.
		input.setText("fred");
		shadowOf(nickname).clickMenuItem(R.id.nickname_done);
		waitFor(() -> context.getString(R.string.nickname_dup).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("gina", server.get(Accounts.class).byId(me).nickname);
	}

	@Test
	public void tryItShowsDefaultFeedAndSignInRoutesToMain() throws Exception {
		long owner = login(context, server, "sns1-hank", "hank");
		Feeds.FeedRecord post = server.get(Feeds.class).add(owner);
		post.description = "试听的声音";
		// Signs out locally while the post's owner stays on the server, so main opens as a guest.
		SettingManager.getInstance().clearLoginData();
		SettingManager.getInstance().setUserId(0);

		// The key_boolean_is_try_it extra opens main in try-it mode.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(context, MainActivity.class).putExtra("key_boolean_is_try_it", true)).setup().get();
		final RefreshListView list = (RefreshListView) main.findViewById(R.id.feed_list_view);
		// the list's first refresh starts by itself and loads the default feed
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		// an action that needs an account asks to sign in; Renren's stand-in signs in hank
		main.tabs.profileButton.performClick();
		Intent tryIntent = next(main, TryItLoginActivty.class);
		TryItLoginActivty tryIt = Robolectric.buildActivity(TryItLoginActivty.class, tryIntent).setup().get();
		renrenSignIn(tryIt, "hank");
		Intent mainIntent = next(tryIt, MainActivity.class);
		// The test expects come_from set to 1 on this route. The signed-in id must be the existing
		// owner's, so no new account is made.
		assertEquals(1, mainIntent.getIntExtra("come_from", 0));
		assertEquals(owner, SettingManager.getInstance().getUserId());
	}

	@Test
	public void tryItSignUpKeepsTheNetworkNameOnTheServer() throws Exception {
		// A network name unknown to the server creates an account. That route leads to friend
		// suggestions instead of main.
		TryItLoginActivty tryIt = Robolectric.buildActivity(TryItLoginActivty.class).setup().get();
		renrenSignIn(tryIt, "lena");
		next(tryIt, SuggestFriendsActivity.class);
		assertEquals("lena", server.get(Accounts.class).byId(SettingManager.getInstance().getUserId()).nickname);
	}

	@Test
	public void changedServerAddressIsUsed() throws Exception {
		// A separate server, so requests can be told apart by which server received them.
		StandInServer other = new StandInServer("1");
		try {
			ServerConfigActivity config = Robolectric.buildActivity(ServerConfigActivity.class).setup().get();
			((EditText) config.findViewById(R.id.config_server_ip)).setText(other.url());
			// Saving closes the screen and writes the address into NetworkConfig, which later
			// requests read.
			config.findViewById(R.id.config_server_button).performClick();
			assertTrue(config.isFinishing());
			assertEquals(other.url(), NetworkConfig.getInstance(context).getServerUrl());
			// the next sign-in reaches the new server
			login(context, other, "sns1-ivan", "ivan");
			// Only the new server holds an account after the sign-in.
			assertEquals(1, other.get(Accounts.class).all().size());
			assertTrue(server.get(Accounts.class).all().isEmpty());
			// the push service is started again 3 s later; waited for here, so that a later test
			// doesn't record that start as its own
			waitFor(() -> {
				// Service starts are drained one by one until the restart, which has a null
				// action, is seen.
				Intent service = shadowOf((Application) context).getNextStartedService();
				return service != null && service.getAction() == null;
			});
		} finally {
			// In finally, so the extra server is stopped even when an assertion fails.
			other.stop();
		}
	}

	@Test
	public void detailLinkIsDecodedByServer() throws Exception {
		long owner = login(context, server, "sns1-jack", "jack");
		Feeds.FeedRecord post = server.get(Feeds.class).add(owner);
		// The link carries the post's encryptParam. The redirect screen gets feed id and owner
		// back from the server, opens the detail screen and finishes.
		UrlRedirectActivity redirect = Robolectric.buildActivity(UrlRedirectActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("bobo://detail/" + post.encryptParam))).setup().get();
		Intent detail = next(redirect, FeedDetailActivity.class);
		assertEquals(post.id, detail.getLongExtra("feed_id", 0));
		assertEquals(owner, detail.getLongExtra("feed_owner_id", 0));
		assertTrue(redirect.isFinishing());
	}
}
