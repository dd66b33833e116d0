/*
 * Shows the app version, an update hint icon, and links to the privacy policy and terms of service
 * pages. onCreate copies the update state (new-version flag, version code, update URIs) from the
 * SettingManager singleton into fields once. Taps then go through onClick to checkForUpdate or to
 * one of the two page openers, which use those copies. Nothing re-reads the update state after
 * onCreate, so the hint icon and the update dialog reflect the state at creation time.
 */
package com.raldeza.bobo.activity.setting;

import java.util.List;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.BaseActivity;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.AppStoreUtils;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.NetworkUtils;
import com.raldeza.bobo.utils.ToastHelper;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private View checkUpdateButton;
	private ImageView updateHintImage;
	/**
	 * Copied from settings in onCreate. It decides both whether the hint icon shows and which
	 * branch checkForUpdate takes.
	 */
	private boolean hasNewVersion = false;
	TextView versionText;
	String versionName;
	private String newVersionCode;
	/**
	 * Assigned to this activity in onCreate. The network check and the toast helper in
	 * checkForUpdate depend on that having happened.
	 */
	private Context context;
	private TextView privacyPolicyView;
	private TextView termsOfServiceView;
	private Uri downloadUri;
	private Uri updateUri;
	private Uri privacyPolicyUri;
	private Uri termsOfServiceUri;
	SettingManager settings;

	/**
	 * INVISIBLE keeps the icon's layout space, unlike the GONE state that onCreate sets first.
	 * Once this has run, the row layout stays the same whichever way the flag goes.
	 */
	private void refreshUpdateHint() {
		if (hasNewVersion) {
			updateHintImage.setVisibility(View.VISIBLE);
		} else {
			updateHintImage.setVisibility(View.INVISIBLE);
		}
	}

	private void checkForUpdate() {
		// With no network, only the error toast is shown, whether or not an update is pending.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastHelper.getInstance(context).showText(
					AppUtil.errorMessages.getString("error_tips"), 
					Toast.LENGTH_SHORT);
		} else if (hasNewVersion) {
			// 0: optional update, 1: forced update
			if (settings.getUpgradeType() == 0) {
				// The release log from settings becomes the dialog body. Yes goes to
				// UpdateConfirmListener and No goes to UpdateCancelListener, both bound to this
				// activity. An upgrade type other than 0 or 1 shows nothing at all.
				String message = SettingManager.getInstance().getReleaseLog();
				new AlertDialog.Builder(this)
						.setTitle(R.string.title_alert_dialog)
						.setMessage(message)
						.setPositiveButton(
								R.string.btn_update_yes,
								new UpdateConfirmListener(this))
						.setNegativeButton(R.string.btn_update_cancel,
								new UpdateCancelListener(this)).show();
			} else if (settings.getUpgradeType() == 1) {
				String message = SettingManager.getInstance().getReleaseLog();
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.title_alert_dialog)
						.setMessage(message)
						.setPositiveButton(R.string.btn_ok,new UpdateOkListener(this)).create();
				// A non-cancellable dialog ignores the back key and outside taps, so
				// UpdateOkListener's button is the only way to close it.
				dialog.setCancelable(false);
				dialog.show();
			}
		} else if (!hasNewVersion) {
			// Reached when the network is up and no update is pending, so the user gets a long
			// "already latest" toast.
			ToastHelper.getInstance(context).showTextResource(
					R.string.message_already_the_latest_version,
					Toast.LENGTH_LONG);
		}
	}

	/**
	 * Package-private, so classes in this package can trigger the app-store hand-off through
	 * AppStoreUtils.
	 */
	final void launchUpdater() {
		AppStoreUtils.openAppStore(this);
	}

	private void openTermsOfService() {
		Intent webIntent = new Intent(Intent.ACTION_VIEW, termsOfServiceUri);

		// With flag 0, queryIntentActivities lists every activity that can handle the VIEW intent.
		// An empty list means startActivity would throw ActivityNotFoundException, so that case
		// only logs.
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				webIntent, 0);

		boolean isIntentSafe = list.size() > 0;

		if (isIntentSafe) {
			startActivity(webIntent);
			LogUtil.printDebugTag("AboutActivity  ", "Browser is available!");
		} else {
			LogUtil.printDebugTag("AboutActivity  ", "There is no browser!");
		}

	}

	private void openPrivacyPolicy() {
		// Same resolve-then-start pattern as openTermsOfService, using privacyPolicyUri.
		Intent webIntent = new Intent(Intent.ACTION_VIEW, privacyPolicyUri);

		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				webIntent, 0);

		boolean isIntentSafe = list.size() > 0;

		if (isIntentSafe) {
			startActivity(webIntent);
			LogUtil.printDebugTag("AboutActivity  ", "Browser is available!");
		} else {
			LogUtil.printDebugTag("AboutActivity  ", "There is no browser!");
		}
	}

	private void finishActivity() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// The three ids match the views that get this listener at the end of onCreate. Any other
		// id is ignored.
		switch (v.getId()) {
		case R.id.btn_about_check_for_update:
			checkForUpdate();
			break;
		case R.id.setting_about_privacy_policy:
			openPrivacyPolicy();
			break;
		case R.id.setting_about_terms_of_service:
			openTermsOfService();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		// Must be set before the update fields are read further down and before any click reaches
		// checkForUpdate.
		settings = SettingManager.getInstance();
		// ---------------action bar config----------------\\
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.topbar_about);
		actionBar.setIcon(R.drawable.actionbar_logo);
		// ---------------action bar config end----------------\\
		checkUpdateButton = findViewById(R.id.btn_about_check_for_update);
		versionText = (TextView) findViewById(R.id.textview_about_Version);
		updateHintImage = (ImageView) findViewById(R.id.imageView_about_checkupdate_hint);
		updateHintImage.setImageResource(R.drawable.setting_about_page_ic_update);
		// The icon starts GONE. refreshUpdateHint later switches it to VISIBLE or INVISIBLE once
		// hasNewVersion is known.
		updateHintImage.setVisibility(View.GONE);
		privacyPolicyView = (TextView) findViewById(R.id.setting_about_privacy_policy);
		termsOfServiceView = (TextView) findViewById(R.id.setting_about_terms_of_service);
		// context must be set before getVersionName uses it here.
		context = this;
		versionName = AppUtil.getVersionName(context);
		if (!TextUtils.isEmpty(AppUtil.deviceInfo.extraVersionInfo)) {
		}

		versionText.setText(versionName);
		versionText.setClickable(true);
		// A long press on the version text is handed to AboutLongClickListener, which is bound to
		// this activity.
		versionText
				.setOnLongClickListener(new AboutLongClickListener(AboutActivity.this));

		// hasNewVersion has to be loaded before refreshUpdateHint runs, otherwise the icon would
		// show the default of false.
		hasNewVersion = settings.hasNewVersion();
		newVersionCode = settings.getNewVersionCode();
		downloadUri = Uri.parse(settings.getNewVersionUrl());
		updateUri = Uri.parse(settings.getUpdateBrowserUri());
		privacyPolicyUri = Uri.parse("http://www.company.example/legal/privacy_policy");
		termsOfServiceUri = Uri.parse("http://www.company.example/legal/service_terms");
		LogUtil.printDebugTag("TAG", "newVersioncode:        " + newVersionCode);
		LogUtil.printDebugTag("TAG",
				"isHasNewVersion:    " + settings.hasNewVersion());
		refreshUpdateHint();
		// Listeners are attached last, so no tap can reach a handler before the fields it reads
		// are filled.
		checkUpdateButton.setOnClickListener(this);
		privacyPolicyView.setOnClickListener(this);
		termsOfServiceView.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow finishes the screen. The item is still passed on to super, whose return
		// value is used.
		case android.R.id.home:
			finishActivity();
			break;

		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

}
