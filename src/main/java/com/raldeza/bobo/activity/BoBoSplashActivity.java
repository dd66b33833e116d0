/*
 * Runs the launch screen. onCreate sets the layout, caches SettingManager, starts
 * SplashStartupTask on a new thread and then records the version strings. onStart logs a one-time
 * activation statistic whenever the installed version code differs from the stored one and then
 * stores the new code. Update checks run on CustomThreadPool through startLoading and checkUpdate.
 * The dialogs built here send button presses to listener classes that are given this activity.
 */
package com.raldeza.bobo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.AppStoreUtils;
import com.raldeza.bobo.utils.AppUtil;

/**
 * 应用启动时显示的界面
 */
public class BoBoSplashActivity extends BaseFragmentActivity {
	// 版本信息
	String versionCode;
	String sdkVersion;
	String pendingMessage = null;
	SettingManager settings;

	int loadStep = 1;
	String lastVersion;

	String deviceId;

	String errorMessage = null;

	int retryCount;

	Intent updateIntent;

	// check if backkey is pressed
	boolean backPressed = false;

	Intent homeIntent;


	/**
	 * Built with a reference to this activity, like the task and listener classes below. The
	 * package-private fields here can be reached from those classes.
	 */
	Handler handler = new SplashHandler(this);

	/**
	 * checkDiff goes straight to SplashInitTask, which runs off the UI thread inside a
	 * CancellableRunnable.
	 */
	void checkUpdate(final boolean checkDiff) {
		CustomThreadPool.getInstance().execute(
				new CancellableRunnable(new SplashInitTask(this, checkDiff)));
	}

	final void logMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			LogUtil.printDebugTag("TAG", message);
		}
	}


	/*
	* 启动splash线程
	 */
	private void startSplashThread() {
		// Startup work gets its own new Thread, unlike the update checks, which go through the
		// shared CustomThreadPool.
		Thread splashThread = new Thread(new SplashStartupTask(this));
		splashThread.start();
	}

	final void startLoading(){
		loadData();
	}

	private void loadData() {
		/** 检测更新 **/
		CustomThreadPool.getInstance().execute(
				new CancellableRunnable(new SplashCheckUpdateTask(this)));
	}

	protected void showUpdateDialog() {
		// Built on the application context instead of the activity. The window type set next makes
		// it a system alert window, so it is not tied to this activity's window.
		AlertDialog dialog = new AlertDialog.Builder(getApplicationContext())
				.setTitle(R.string.alert_dialog_title)
				.setMessage(SettingManager.getInstance().getReleaseLog())
				.setPositiveButton(R.string.btn_update_yes,
						new SplashUpdateOkListener(this))
				.setNegativeButton(R.string.btn_update_cancel,
						new SplashUpdateCancelListener(this)).create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	protected void recordLaunchTime() {
		// Stores the current wall-clock time in milliseconds as the last update-notification time.
		settings.setUpdateNotifyLastTime(System.currentTimeMillis());
	}

	protected void enterHome() {
		// Opens the app store through AppStoreUtils; no other activity is started here.
		AppStoreUtils.openAppStore(this);
	}

	protected void showErrorDialog() {
		Dialog dialog = new AlertDialog.Builder(getApplicationContext())
				.setTitle(R.string.title_alert_dialog)
				.setMessage(SettingManager.getInstance().getReleaseLog())
				.setPositiveButton(R.string.btn_ok,
						new SplashUpdateConfirmListener(this)).create();
		// Not cancelable, so the dialog can only be closed through its OK button listener.
		dialog.setCancelable(false);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.printInfoTag("md5",
				"===== :" + SettingManager.getInstance().getOwnFollowingsMd5());
		setContentView(R.layout.splash_activity);

		settings = SettingManager.getInstance();

		// The startup thread starts before versionCode and sdkVersion are assigned below, so code
		// on that thread cannot rely on them being filled yet.
		this.startSplashThread();

		versionCode = Integer.toString(AppUtil.getVersionCode(this));
		sdkVersion = Integer.toString(android.os.Build.VERSION.SDK_INT);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Release memory.
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only records the press; the super call below still handles the key as usual.
			this.backPressed = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		int currentVersionCode = AppUtil.getVersionCode(this);
		int preVersionCode = SettingManager.getInstance().getPreVersionCode();
		// For example, stored 11 and installed 12 logs activation and stores 12, so the next start
		// with 12 logs nothing.
		if (currentVersionCode != preVersionCode) {
			StatisticsLogUtils.clear();
			StatisticsData statisticsData = new StatisticsData();
			statisticsData.identifier = "activation";
			statisticsData.value = 1;
			// extra1 records the screen size as width*height, for example "720*1280".
			statisticsData.extra1 = AppUtil.deviceInfo.width + "*" + AppUtil.deviceInfo.height;
			StatisticsLogUtils.logActionInTime(getApplicationContext(), statisticsData);
			SettingManager.getInstance().setPreVersionCode(currentVersionCode);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
