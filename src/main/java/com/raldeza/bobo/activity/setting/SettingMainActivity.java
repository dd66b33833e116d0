/*
 * Main settings menu: each row either opens another settings or profile screen, or shows a yes/no
 * dialog whose buttons run the given Runnables. At most one dialog is held in the dialog field:
 * every dialog method calls dismissDialog before storing the new one, and onDestroy dismisses it
 * as well. logout resets the account's local data, stops push and statistics work, then returns
 * RESULT_OK and finishes. The clear-data and clear-notifications rows are hidden in onCreate.
 */
package com.raldeza.bobo.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.plugin.common.utils.PluginModule;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.BaseActivity;
import com.raldeza.bobo.activity.EditProfileActivity;
import com.raldeza.bobo.api.UserProfile;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.model.at_list.AtItemManager;
import com.raldeza.bobo.model.feed_list.FateFeedList;
import com.raldeza.bobo.model.feed_list.FeedList;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;
import com.raldeza.bobo.model.new_msg_count.NewMsgCountReceiver;
import com.raldeza.bobo.model.notifycenter.NotifyCenterModel;
import com.raldeza.bobo.model.profile.ProfileModel;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.ugcpublish.UgcPublishManager;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.NotifySoundManager;

public class SettingMainActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The last dialog shown, kept so it can be dismissed before the next one opens or when the
	 * activity is destroyed.
	 */
	private Dialog dialog = null;
	
	private RelativeLayout editProfileRow;
	private RelativeLayout connectSettingRow;
	private RelativeLayout pushSettingRow;
	private RelativeLayout clearDataRow;
	private RelativeLayout clearNotificationsRow;
	private RelativeLayout rateCalrirenRow;
	private RelativeLayout feedbackRow;
	private RelativeLayout aboutRow;
	private RelativeLayout logoutRow;

	/**
	 * Builds an AlertDialog from string resource ids, wraps yesHandler and noHandler in listener
	 * objects for the positive and negative buttons, shows it and returns it for the caller to
	 * store.
	 */
	private Dialog showConfirmDialog(
			int titleResource, int messageId, int confirmId, int cancelId,
			Runnable yesHandler, Runnable noHandler) {
		return new AlertDialog.Builder(this).setTitle(titleResource)
				.setMessage(messageId)
				.setPositiveButton(confirmId, new RunOnPositiveListener(this, yesHandler))
				.setNegativeButton(cancelId, new RunOnConfirmListener(this, noHandler))
				.show();
	}

	private void showRateDialog() {
		// Closes any open dialog before the rate prompt replaces it.
		dismissDialog();
		dialog = showConfirmDialog(R.string.title_alert_dialog,
				R.string.message_rate_calriren,
				R.string.btn_rate_calriren_pos,
				R.string.btn_rate_calriren_neg,
				new ActivityNotifyTask(this),
				new PlaceholderTask(this));
	}

	private void exitActivity() {
		finish();
	}

	/**
	 * Signs the user out locally: stored account data is wiped or reset, background work tied to
	 * the account is stopped, and the screen closes with RESULT_OK.
	 */
	final void logout() {
		CacheManager.clearAll();
		NotifyCenterModel.getInstance(NotifyCenterModel.class).clearData();
		NotifyCenterModel.getInstance(NotifyCenterModel.class).onDestroy();
		// The user id is reset to 0 and the login data cleared before the network client is
		// re-initialised with null arguments.
		SettingManager.getInstance().setUserId(0L);
		SettingManager.getInstance().setNotifyHasMore(false);
		SettingManager.getInstance().clearLoginData();
		InternetClient.init(getApplicationContext(), null, null);

		FeedList feedList = PluginModule.getInstance(FeedList.class);
		feedList.deleteAllFeed();
		// A refresh time of -1 is stored with the emptied feed list.
		feedList.setRefreshTime(-1L);
		
		PluginModule.getInstance(ProfileModel.class).deleteAllFeed();
		// Saves a placeholder profile with user id 0 and empty strings, so the stored profile no
		// longer holds the previous account's values.
		AppUtil.saveUserProfile(new UserProfile(0L, "", "",
				4, 0, null, 0, 0, 0, null, null));
		SettingManager.getInstance().setUserLocalUrl("");
		SettingManager.getInstance().setCoverDir("");
		NewMsgCountReceiver.saveNewMsgCount(getApplicationContext(), 0);
		PluginModule.getInstance(FateFeedList.class).clearAllFateFeed();
		PluginModule.getInstance(AtItemManager.class).clear();
		UgcPublishManager.getInstance(getApplicationContext()).reset();
		PluginModule.getInstance(OwnFollowingModel.class).deleteAll();

		SettingManager.getInstance().setRenrenTokenExpired(true);
		SettingManager.getInstance().setWeiboTokenExpired(true);

		AppUtil.stopPushService(getApplicationContext());
		NotifySoundManager.getInstance(getApplicationContext())
				.cancelAllNotifications();
		NotifySoundManager.getInstance(getApplicationContext()).onDetach();
		StatisticsLogUtils.cancelUpdateStatisAlarm(getApplicationContext());
		// Placed after every SettingManager setter above, so none of them comes after the commit.
		SettingManager.getInstance().commit();
		com.plugin.cache.CacheManager.getInstance().deleteByType("newtwork_st");

		// The result is set before finish so the calling activity receives RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * The message depends on pending uploads: a countReadyItems() of 3 picks the uploading warning
	 * and 0 picks the plain logout alert; yes runs LogoutTask.
	 */
	private void confirmLogout() {
		dismissDialog();
		NoopTask negativeListener = new NoopTask(this);
		LogoutTask positiveListener = new LogoutTask(this);
		dialog = showConfirmDialog(
				R.string.title_alert_dialog,
				UgcPublishManager.getInstance(getApplicationContext())
						.countReadyItems() > 0 ? R.string.setting_msg_ugc_uploading
						: R.string.message_logout_alert, R.string.btn_yes,
				R.string.btn_cancel, positiveListener, negativeListener);
	}

	private void openAbout() {
		startActivity(new Intent(this, AboutActivity.class));
	}

	private void openFeedback() {
		startActivity(new Intent(this, FeedbackActivity.class));
	}

	/**
	 * Replaces any open dialog; cancel runs EmptyRunnable, which does nothing.
	 */
	private void confirmClearNotifications() {
		dismissDialog();
		dialog = showConfirmDialog(R.string.title_alert_dialog,
				R.string.message_clear_notification, R.string.btn_yes,
				R.string.btn_cancel,
				new LogoutCleanupTask(this),
				new EmptyRunnable(this));
	}

	private void confirmClearData() {
		dismissDialog();
		dialog = showConfirmDialog(R.string.title_alert_dialog,
				R.string.message_clear_data, R.string.btn_yes,
				R.string.btn_cancel, new ClearUserDataTask(this), new IdleTask(this));
	}

	private void openPushSettings() {
		startActivity(new Intent(this, PushSettingsActivity.class));
	}

	private void openConnectSettings() {
		startActivity(new Intent(this, ConnectSettingActivity.class));
	}

	/**
	 * FLAG_ACTIVITY_SINGLE_TOP reuses an EditProfileActivity that is already at the top of the
	 * task instead of stacking a second one.
	 */
	private void openEditProfile() {
		Intent intent = new Intent(this, EditProfileActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		// The row is made unclickable while the handler runs and clickable again after the switch,
		// all within this one call.
		v.setClickable(false);
		switch (v.getId()) {
		case R.id.layout_edit_profile:
			openEditProfile();
			break;
		case R.id.layout_connect_setting:
			openConnectSettings();
			break;
		case R.id.layout_push_setting:
			openPushSettings();
			break;
		case R.id.layout_clear_data:
			confirmClearData();
			break;
		case R.id.layout_clear_notifications:
			confirmClearNotifications();
			break;
		case R.id.layout_rate_calriren:
			showRateDialog();
			break;
		case R.id.layout_feedback:
			openFeedback();
			break;
		case R.id.layout_about:
			openAbout();
			break;
		case R.id.layout_logout:
			confirmLogout();
			break;
		default:
			break;
		}
		v.setClickable(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.topbar_setting);
		actionBar.setIcon(R.drawable.actionbar_logo);
		
		connectSettingRow = (RelativeLayout)findViewById(R.id.layout_connect_setting);
		editProfileRow = (RelativeLayout)findViewById(R.id.layout_edit_profile);
		pushSettingRow = (RelativeLayout)findViewById(R.id.layout_push_setting);
		clearDataRow = (RelativeLayout)findViewById(R.id.layout_clear_data);
		clearNotificationsRow = (RelativeLayout)findViewById(R.id.layout_clear_notifications);
		rateCalrirenRow = (RelativeLayout)findViewById(R.id.layout_rate_calriren);
		feedbackRow = (RelativeLayout)findViewById(R.id.layout_feedback);
		aboutRow = (RelativeLayout)findViewById(R.id.layout_about);
		logoutRow = (RelativeLayout)findViewById(R.id.layout_logout);

		// These two rows are set to GONE, so their confirmation dialogs cannot be opened from this
		// layout even though listeners are set on them below.
		clearDataRow.setVisibility(View.GONE);
		clearNotificationsRow.setVisibility(View.GONE);

		connectSettingRow.setOnClickListener(this);
		editProfileRow.setOnClickListener(this);
		pushSettingRow.setOnClickListener(this);
		clearDataRow.setOnClickListener(this);
		clearNotificationsRow.setOnClickListener(this);
		rateCalrirenRow.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		logoutRow.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Only a dialog that is still showing is dismissed and dropped; one already closed keeps its
	 * reference until the next assignment.
	 */
	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing before super.onDestroy keeps a dialog still on screen from outliving its
		// activity's window.
		dismissDialog();
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The home arrow closes the screen; super still runs afterwards.
		switch (item.getItemId()) {
		case android.R.id.home:
			exitActivity();
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
