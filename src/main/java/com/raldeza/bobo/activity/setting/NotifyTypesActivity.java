/*
 * Lets the user choose which push notifications to get: on/off toggles for new followers and new
 * entrants, and an off, followings or everyone choice for likes, comments and @ mentions. Choosing
 * writes flags to the shared SettingManager, and a refresh method redraws that group's check
 * images, forcing "everyone" when no choice is set. On a fresh start it registers a handler with
 * PushSettingsManager and passes it the current settings under a loading tip; onSettingsUpdated
 * applies incoming bits and redraws. Back and the home arrow go through saveAndExit, which logs
 * the choices, then uploads changed settings or finishes.
 */
package com.raldeza.bobo.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.BaseActivity;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.TipsDialog;
import com.raldeza.bobo.utils.ToastHelper;

public class NotifyTypesActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout newFollowersRow;
	private RelativeLayout newEntrantsRow;
	private RelativeLayout likeOffRow;
	private RelativeLayout likeFollowingsRow;
	private RelativeLayout likeEveryoneRow;
	private RelativeLayout commentOffRow;
	private RelativeLayout commentFollowingsRow;
	private RelativeLayout commentEveryoneRow;
	private RelativeLayout commentFromCommentRow;
	private RelativeLayout atOffRow;
	private RelativeLayout atFollowingsRow;
	private RelativeLayout atEveryoneRow;

	private ImageView newFollowersCheck;
	private ImageView newEntrantsCheck;
	private ImageView likeOffCheck;
	private ImageView likeFollowingsCheck;
	private ImageView likeEveryoneCheck;
	private ImageView commentOffCheck;
	private ImageView commentFollowingsCheck;
	private ImageView commentEveryoneCheck;
	private ImageView atOffCheck;
	private ImageView atFollowingsCheck;
	private ImageView atEveryoneCheck;

	static int syncFromServerSuccessId = R.id.sync_from_server_success;
	static int syncFromServerFailId = R.id.sync_from_server_fail;
	/**
	 * Shared tip dialog used for both the loading and the updating messages; onStop dismisses it.
	 */
	TipsDialog tipsDialog;
	SettingManager settingManager;
	private Context context = this;
	private ToastHelper contextHelper;
	/**
	 * Stays null until onCreate assigns it, so saveAndExit and onSettingsUpdated need onCreate to
	 * have run first.
	 */
	PushSettingsManager syncManager = null;
	private final String logTag = "NotifyTypes";
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * onStart adds it as a listener on syncManager and onStop removes it, so it is registered only
	 * while the activity is started.
	 */
	private Handler settingsHandler = new NotifyTypesHandler(this);
	/**
	 * Set by onUserLeaveHint and read and reset by the next onStart, which then skips the reload
	 * once.
	 */
	private boolean userLeftHint;

	/**
	 * Passes non-empty text to the debug log under the "NotifyTypes" tag; TextUtils.isEmpty is
	 * true for both null and "", so neither is logged.
	 */
	private void logDebug(String string) {
		if (!TextUtils.isEmpty(string)) {
			LogUtil.printDebugTag(logTag, string);
		}
	}

	/**
	 * Shows the loading tip, then hands the locally stored settings value to
	 * PushSettingsManager.syncToServer; nothing here closes the tip, and onStop dismisses it.
	 */
	private void loadSettingsFromServer() {
		String tipsString = getResources().getString(
				R.string.setting_notification_types_tips_dialog_loading);
		tipsDialog.show(NotifyTypesActivity.this, tipsString);
		PushSettingsManager.getInstance(this).syncToServer(settingManager.getSettings());
	}

    /**
     * Redraws all five groups; the like, comment and @ refreshes may also write corrected flags
     * back to settingManager, so calling this can change stored settings.
     */
    final void refreshAll() {
		refreshNewFollowers();
		refreshNewEntrants();
		refreshLikeState();
		refreshCommentState();
		refreshAtState();
	}
	
	/**
	 * The check image is VISIBLE exactly when the flag is true; GONE also takes it out of the
	 * layout.
	 */
	private void refreshNewFollowers() {
		if (settingManager.isPushNotifyNewFollowers() == false) {
			newFollowersCheck.setVisibility(View.GONE);
		} else {
			newFollowersCheck.setVisibility(View.VISIBLE);
		}
	}

	private void refreshNewEntrants() {
		if (settingManager.isPushNotifyNewEntrants() == false) {
			newEntrantsCheck.setVisibility(View.GONE);
		} else {
			newEntrantsCheck.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Flags are tested in the order off, everyone, raw flag (the followings choice), and the first
	 * true one wins. Example: selectLikeEveryone leaves everyone=true and rawFlag=true; the
	 * everyone test comes first, so only the everyone check shows.
	 */
	private void refreshLikeState() {
		if (settingManager.isPushLikeNotifyOff() == true) {
			likeOffCheck.setVisibility(View.VISIBLE);
			likeFollowingsCheck.setVisibility(View.GONE);
			likeEveryoneCheck.setVisibility(View.GONE);
		} else if (settingManager.isPushLikeNotifyEveryone() == true) {
			likeOffCheck.setVisibility(View.GONE);
			likeFollowingsCheck.setVisibility(View.GONE);
			likeEveryoneCheck.setVisibility(View.VISIBLE);
		} else if (settingManager.getRawFlag() == true) {
			likeOffCheck.setVisibility(View.GONE);
			likeFollowingsCheck.setVisibility(View.VISIBLE);
			likeEveryoneCheck.setVisibility(View.GONE);
		} else {
			LogUtil.printDebugTag(logTag, "----------------->Like" + " "
					+ " Types ERROR");
			LogUtil.printDebugTag(logTag, "Like Off"
					+ settingManager.isPushLikeNotifyOff());
			LogUtil.printDebugTag(logTag, "Like Following :" + settingManager
					.getRawFlag());
			LogUtil.printDebugTag(logTag, "Like Everyone: :" + settingManager
					.isPushLikeNotifyEveryone());

			// ------做错误纠正
			settingManager.setPushLikeNotifyOff(false);
			settingManager.setRawFlag(false);
			settingManager.setPushLikeNotifyEveryone(true);
			likeOffCheck.setVisibility(View.GONE);
			likeFollowingsCheck.setVisibility(View.GONE);
			likeEveryoneCheck.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same off, everyone, followings order as for likes; selectCommentEveryone also sets
	 * followings true, and because everyone is tested first, that case shows only the everyone
	 * check.
	 */
	private void refreshCommentState() {

		LogUtil.printInfo("mSettingManager.getPushCommentNotifyEveryone:"
				+ settingManager.isPushCommentNotifyEveryone());
		if (settingManager.isPushCommentNotifyOff() == true) {
			commentOffCheck.setVisibility(View.VISIBLE);
			commentFollowingsCheck.setVisibility(View.GONE);
			commentEveryoneCheck.setVisibility(View.GONE);
		} else if (settingManager.isPushCommentNotifyEveryone() == true) {
			LogUtil.printInfo("------------------------>"
					+ settingManager.isPushCommentNotifyEveryone());
			commentOffCheck.setVisibility(View.GONE);
			commentFollowingsCheck.setVisibility(View.GONE);
			commentEveryoneCheck.setVisibility(View.VISIBLE);
		} else if (settingManager.isPushCommentNotifyFollowings() == true) {
			commentOffCheck.setVisibility(View.GONE);
			commentFollowingsCheck.setVisibility(View.VISIBLE);
			commentEveryoneCheck.setVisibility(View.GONE);
		} else {
			LogUtil.printDebugTag(logTag,
					"----------------->Comment  types ERROR");
			LogUtil.printDebugTag(logTag,
					"Comment Off" + settingManager.isPushCommentNotifyOff());
			LogUtil.printDebugTag(logTag, "Comment Following :" + settingManager
					.isPushCommentNotifyFollowings());
			LogUtil.printDebugTag(logTag, "Comment Comment: :" + settingManager
					.isPushCommentNotifyFromComment());
			LogUtil.printDebugTag(logTag, "Comment Everyone: :" + settingManager
					.isPushCommentNotifyEveryone());

			// ------做错误纠正
			settingManager.setPushCommentNotifyOff(false);
			settingManager.setPushCommentNotifyFollowings(false);
			settingManager.setPushCommentNotifyFromComment(true);
			settingManager.setPushCommentNotifyEveryone(true);
			commentOffCheck.setVisibility(View.GONE);
			commentFollowingsCheck.setVisibility(View.GONE);
			commentEveryoneCheck.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same test order; selectAtEveryone also sets followings true, so the everyone test must stay
	 * ahead of the followings test.
	 */
	private void refreshAtState() {
		if (settingManager.isPushAtNotifyOff() == true) {
			atOffCheck.setVisibility(View.VISIBLE);
			atFollowingsCheck.setVisibility(View.GONE);
			atEveryoneCheck.setVisibility(View.GONE);
		} else if (settingManager.isPushAtNotifyEveryone() == true) {
			atOffCheck.setVisibility(View.GONE);
			atFollowingsCheck.setVisibility(View.GONE);
			atEveryoneCheck.setVisibility(View.VISIBLE);
		} else if (settingManager.isPushAtNotifyFollowings() == true) {
			atOffCheck.setVisibility(View.GONE);
			atFollowingsCheck.setVisibility(View.VISIBLE);
			atEveryoneCheck.setVisibility(View.GONE);
		} else {

			LogUtil.printDebugTag(logTag,
					"----------------->@ types ERROR");
			LogUtil.printDebugTag(logTag,
					"@ Off :" + settingManager.isPushAtNotifyOff());
			LogUtil.printDebugTag(logTag, "@ Following :" + settingManager
					.isPushAtNotifyFollowings());
			LogUtil.printDebugTag(logTag, "@ Everyone: :" + settingManager
					.isPushAtNotifyEveryone());

			// ------做错误纠正
			settingManager.setPushAtNotifyOff(false);
			settingManager.setPushAtNotifyFollowings(false);
			settingManager.setPushAtNotifyEveryone(true);
			atOffCheck.setVisibility(View.GONE);
			atFollowingsCheck.setVisibility(View.GONE);
			atEveryoneCheck.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inverts the stored flag and redraws only this row.
	 */
	void toggleNewFollowers() {
		settingManager.setPushNotifyNewFollowers(!settingManager.isPushNotifyNewFollowers());
		refreshNewFollowers();
	}

	void toggleNewEntrants() {
		settingManager.setPushNotifyNewEntrants(!settingManager.isPushNotifyNewEntrants());
		refreshNewEntrants();
	}

	/**
	 * Each select method writes every flag of its group, not just the chosen one, so the refresh
	 * that follows lands in the intended branch.
	 */
	void selectLikeOff() {
		settingManager.setPushLikeNotifyOff(true);
		settingManager.setRawFlag(false);
		settingManager.setPushLikeNotifyEveryone(false);
		refreshLikeState();
	}

	void selectLikeFollowings() {
		settingManager.setRawFlag(true);
		settingManager.setPushLikeNotifyOff(false);
		settingManager.setPushLikeNotifyEveryone(false);
		refreshLikeState();
	}

	void selectLikeEveryone() {
		settingManager.setPushLikeNotifyEveryone(true);
		settingManager.setPushLikeNotifyOff(false);
		settingManager.setRawFlag(true);
		refreshLikeState();
	}

	/**
	 * The comment choices also set the from-comment and from-stranger flags: off clears both,
	 * followings sets only from-comment, and everyone sets both.
	 */
	void selectCommentOff() {
		settingManager.setPushCommentNotifyOff(true);
		settingManager.setPushCommentNotifyFollowings(false);
		settingManager.setPushCommentNotifyEveryone(false);
		settingManager.setPushCommentNotifyFromComment(false);
		settingManager.setPushCommentNotifyFromStranger(false);
		refreshCommentState();
	}

	void selectCommentFollowings() {
		settingManager.setPushCommentNotifyFollowings(true);
		settingManager.setPushCommentNotifyOff(false);
		settingManager.setPushCommentNotifyEveryone(false);
		settingManager.setPushCommentNotifyFromComment(true);
		settingManager.setPushCommentNotifyFromStranger(false);
		refreshCommentState();
	}

	void selectCommentEveryone() {
		settingManager.setPushCommentNotifyEveryone(true);
		settingManager.setPushCommentNotifyOff(false);
		settingManager.setPushCommentNotifyFollowings(true);
		settingManager.setPushCommentNotifyFromComment(true);
		settingManager.setPushCommentNotifyFromStranger(true);
		refreshCommentState();
	}

	void selectAtOff() {
		settingManager.setPushAtNotifyOff(true);
		settingManager.setPushAtNotifyFollowings(false);
		settingManager.setPushAtNotifyEveryone(false);
		refreshAtState();
	}

	void selectAtFollowings() {
		settingManager.setPushAtNotifyFollowings(true);
		settingManager.setPushAtNotifyOff(false);
		settingManager.setPushAtNotifyEveryone(false);
		refreshAtState();
	}

	void selectAtEveryone() {
		settingManager.setPushAtNotifyEveryone(true);
		settingManager.setPushAtNotifyOff(false);
		settingManager.setPushAtNotifyFollowings(true);
		refreshAtState();
	}

	/**
	 * Records a "setting.push" statistics event with value 1: extra1 and extra2 are "on" or "off"
	 * for the two toggles, and extra3 to extra5 are "off", "everyone" or otherwise "follow" for
	 * likes, comments and @.
	 */
	private void saveAndExit() {

		StatisticsData data = new StatisticsData();
		data.identifier = "setting.push";
		
		if(settingManager.isPushNotifyNewFollowers()) { // 新粉丝
			data.extra1 = "on";
		} else {
			data.extra1 = "off";
		}
		
		if(settingManager.isPushNotifyNewEntrants()) { // 通知好友参与
			data.extra2 = "on";
		} else {
			data.extra2 = "off";
		}
		
		if(settingManager.isPushLikeNotifyOff()) { // 赞
			data.extra3 = "off";
		} else if (settingManager.isPushLikeNotifyEveryone()) {
			data.extra3 = "everyone";
		} else {
			data.extra3 = "follow";
		}
		
		if(settingManager.isPushCommentNotifyOff()) { // 评论
			data.extra4 = "off";
		} else if (settingManager.isPushCommentNotifyEveryone()) {
			data.extra4 = "everyone";
		} else {
			data.extra4 = "follow";
		}
		
		if(settingManager.isPushAtNotifyOff()) { // @
			data.extra5 = "off";
		} else if (settingManager.isPushAtNotifyEveryone()) {
			data.extra5 = "everyone";
		} else {
			data.extra5 = "follow";
		}
		
		data.value = 1;
		StatisticsLogUtils.logAction(data);
		
		logDebug("ModifiedSettings-------->"
				+ Integer.toString(syncManager.encodeSettings()));
		// If syncManager.encodeSettings() differs from settingManager.getSettings(), the encoded
		// value is uploaded and the screen stays open behind the updating tip; if they are equal,
		// the activity finishes at once.
		if (syncManager.encodeSettings() != settingManager.getSettings()) {
			saveSettings();
		} else {
			finish();
		}

	}

	/**
	 * Shows the updating tip and uploads the encoded value; nothing in this method finishes the
	 * activity.
	 */
	private void saveSettings() {
		String tipsString = getResources().getString(
				R.string.setting_notification_types_tips_dialog_updating);
		tipsDialog.show(NotifyTypesActivity.this, tipsString);
		syncManager.uploadSettings(syncManager.encodeSettings());
	}

	/**
	 * Writes the given bits into settings through syncManager, then redraws every group so the
	 * check images match the new value.
	 */
	protected void onSettingsUpdated(int settings) {
		syncManager.applySettingsBits(settings);
		refreshAll();
	}
	
	@Override
	public void onClick(View v) {
		// Routes row taps by view id to the toggle or select method; any other id is ignored.
		switch (v.getId()) {
		case R.id.layout_new_followers:
			toggleNewFollowers();
			break;
		case R.id.layout_new_entrants:
            toggleNewEntrants();
			break;
		case R.id.layout_like_off:
            selectLikeOff();
			break;
		case R.id.layout_like_from_followings:
            selectLikeFollowings();
			break;
		case R.id.layout_like_from_everyone:
           selectLikeEveryone();
			break;
		case R.id.layout_comment_off:
            selectCommentOff();
			break;
		case R.id.layout_comment_from_followings:
            selectCommentFollowings();
			break;
		case R.id.layout_comment_from_everyone:
           selectCommentEveryone();
			break;
		case R.id.layout_at_off:
          selectAtOff();
			break;
		case R.id.layout_at_from_followings:
            selectAtFollowings();
			break;
		case R.id.layout_at_from_everyone:
            selectAtEveryone();
			break;	
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_notify_types);
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.topbar_notify_types);
		actionBar.setIcon(R.drawable.actionbar_logo);
		// settingManager, syncManager and tipsDialog must be assigned before refreshAll here and
		// before onStart uses them.
		settingManager = SettingManager.getInstance();
		context = this;
		contextHelper = ToastHelper.getInstance(context);
		syncManager = PushSettingsManager.getInstance(this);
		tipsDialog = TipsDialog.getInstance();
		
		newFollowersRow = (RelativeLayout)findViewById(R.id.layout_new_followers);
		newEntrantsRow = (RelativeLayout)findViewById(R.id.layout_new_entrants);
		likeOffRow = (RelativeLayout)findViewById(R.id.layout_like_off);
		likeFollowingsRow = (RelativeLayout)findViewById(R.id.layout_like_from_followings);
		likeEveryoneRow = (RelativeLayout)findViewById(R.id.layout_like_from_everyone);
		commentOffRow = (RelativeLayout)findViewById(R.id.layout_comment_off);
		commentFollowingsRow = (RelativeLayout)findViewById(R.id.layout_comment_from_followings);
		commentEveryoneRow = (RelativeLayout)findViewById(R.id.layout_comment_from_everyone);
		commentFromCommentRow = (RelativeLayout)findViewById(R.id.layout_comment_from_comment);
		atOffRow = (RelativeLayout)findViewById(R.id.layout_at_off);
		atFollowingsRow = (RelativeLayout)findViewById(R.id.layout_at_from_followings);
		atEveryoneRow = (RelativeLayout)findViewById(R.id.layout_at_from_everyone);

		newFollowersCheck = (ImageView)findViewById(R.id.imageView_new_followers);
		newEntrantsCheck = (ImageView)findViewById(R.id.imageView_new_entrants);
		likeOffCheck = (ImageView)findViewById(R.id.imageView_like_off);
		likeFollowingsCheck = (ImageView)findViewById(R.id.imageView_like_from_followings);
		likeEveryoneCheck = (ImageView)findViewById(R.id.imageView_like_from_everyone);
		commentOffCheck = (ImageView)findViewById(R.id.imageView_comment_off);
		commentFollowingsCheck = (ImageView)findViewById(R.id.imageView_comment_from_followings);
		commentEveryoneCheck = (ImageView)findViewById(R.id.imageView_comment_from_everyone);
		atOffCheck = (ImageView)findViewById(R.id.imageView_at_off);
		atFollowingsCheck = (ImageView)findViewById(R.id.imageView_at_from_followings);
		atEveryoneCheck = (ImageView)findViewById(R.id.imageView_at_from_everyone);
		
		// Must run after every check image is bound, because the refresh methods call
		// setVisibility on them.
		refreshAll();
		logDebug("localSettings-------->"
				+ Integer.toString(settingManager.getSettings()));
		
		newFollowersRow.setOnClickListener(this);
		newEntrantsRow.setOnClickListener(this);
		likeOffRow.setOnClickListener(this);
		likeFollowingsRow.setOnClickListener(this);
		likeEveryoneRow.setOnClickListener(this);
		commentOffRow.setOnClickListener(this);
		commentFollowingsRow.setOnClickListener(this);
		commentEveryoneRow.setOnClickListener(this);
		commentFromCommentRow.setOnClickListener(this);
		atOffRow.setOnClickListener(this);
		atFollowingsRow.setOnClickListener(this);
		atEveryoneRow.setOnClickListener(this);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is not passed to super, so the default back handling does not run;
		// saveAndExit decides whether to finish.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndExit();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The home arrow also goes through saveAndExit, and super is still called afterwards.
		switch (item.getItemId()) {
		case android.R.id.home:
			saveAndExit();
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The listener is added before the sync call below.
		syncManager.addListener(settingsHandler);
		// 用户按 Home 离开后回来时不重新加载
		if (!userLeftHint) {
			loadSettingsFromServer();
		}
		// Cleared on every start, so only the first return after leaving skips the reload.
		// Example: Home, then back: the flag is true, so there is no reload and the flag is reset;
		// a later start reloads.
		userLeftHint = false;
	}

	@Override
	protected void onStop() {
		// Undoes what onStart set up: the tip is closed and syncManager no longer holds
		// settingsHandler while the activity is stopped.
		tipsDialog.dismiss();
		syncManager.removeListener(settingsHandler);
		super.onStop();
	}

	@Override
	protected void onUserLeaveHint() {
		// The platform calls this when the user chooses to leave, as with the Home key; the flag
		// makes the next onStart skip the reload.
		super.onUserLeaveHint();
		userLeftHint = true;
	}
}
