/*
 * Shows sound, vibration and quiet-time switches bound to SettingManager flags, plus a row that
 * opens NotifyTypesActivity. Changing a switch writes its flag, then refreshSwitches reads all
 * three flags back, so each switch shows the stored value and not just its own toggled state.
 */
package com.raldeza.bobo.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.BaseActivity;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.view.OnChangedListener;
import com.raldeza.bobo.view.SlipButton1;

public class PushSettingsActivity extends BaseActivity implements
		View.OnClickListener, OnChangedListener {
	
	private RelativeLayout notifyTypesRow;
	
	private SlipButton1 soundSwitch;
	private SlipButton1 vibrationSwitch;
	private SlipButton1 quietTimeSwitch;

	/**
	 * Each setter writes one flag, then redraws all three switches from SettingManager.
	 */
	private void setQuietTimeEnabled(boolean enabled) {
		SettingManager.getInstance().setPushNotifyQuietTime(enabled);
		refreshSwitches();
	}

	private void setVibrationEnabled(boolean enabled) {
		SettingManager.getInstance().setPushNotifyVibration(enabled);
		refreshSwitches();
	}

	private void setSoundEnabled(boolean enabled) {
		SettingManager.getInstance().setPushNotifySound(enabled);
		refreshSwitches();
	}

	/**
	 * Reads each flag from SettingManager.getInstance() and sets the matching switch.
	 */
	private void refreshSwitches() {
		soundSwitch.setStatus(SettingManager.getInstance()
				.isPushNotifySound());
		vibrationSwitch.setStatus(SettingManager
				.getInstance().isPushNotifyVibration());
		quietTimeSwitch.setStatus(SettingManager
				.getInstance().isPushNotifyQuietTime());
	}

	private void openNotifyTypes() {
		startActivity(new Intent(this, NotifyTypesActivity.class));
	}

	private void exitActivity() {
		finish();
	}
	
	@Override
	public void OnChanged(View v, boolean checkState) {
		switch (v.getId()) {
		case R.id.slipBtn_sound:
			setSoundEnabled(checkState);
			break;
		case R.id.slipBtn_vibration:
			setVibrationEnabled(checkState);
			break;
		case R.id.slipBtn_quiet_time:
			setQuietTimeEnabled(checkState);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the notify types row is handled; any other id falls to default.
		switch (v.getId()) {
		case R.id.layout_notify_types:
			openNotifyTypes();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_push);
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.topbar_push_setting);
		actionBar.setIcon(R.drawable.actionbar_logo);
		notifyTypesRow = (RelativeLayout)findViewById(R.id.layout_notify_types);
		soundSwitch = (SlipButton1)findViewById(R.id.slipBtn_sound);
		vibrationSwitch = (SlipButton1)findViewById(R.id.slipBtn_vibration);
		quietTimeSwitch = (SlipButton1)findViewById(R.id.slipBtn_quiet_time);
		// Switches get their stored state before any listener is attached.
		refreshSwitches();
		
		notifyTypesRow.setOnClickListener(this);
		soundSwitch.setOnChangedListener(this);
		vibrationSwitch.setOnChangedListener(this);
		quietTimeSwitch.setOnChangedListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// The home arrow finishes this screen; super still runs afterwards.
		case android.R.id.home:
			exitActivity();
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
