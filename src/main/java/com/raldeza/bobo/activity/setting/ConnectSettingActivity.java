/*
 * Settings screen for linking renren and weibo accounts and for each service's "share like" and
 * "share when publishing" switches. The layout and the annotated view fields come from ViewMapUtil
 * in onCreate. All persistent state lives in the SettingManager singleton. refreshConnectStatus
 * re-reads it to redraw the buttons, row visibility and switches, and runs on create, resume,
 * focus gain and after every activity result. Connect buttons either start authorization through
 * AuthorizeModel with the shared connectCallback or offer an unbind dialog. Switch changes go
 * through OnChanged to per-switch handlers that save the setting or re-authorize when the token
 * has expired.
 */
package com.raldeza.bobo.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.BaseActivity;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.model.auth.AuthorizeModel;
import com.raldeza.bobo.model.auth.UnbindListener;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.NetworkUtils;
import com.raldeza.bobo.utils.ToastHelper;
import com.raldeza.bobo.view.OnChangedListener;
import com.raldeza.bobo.view.SlipButton1;

import utils.common.SystemUtil;
import utils.common.ViewMapUtil;
import utils.common.ViewMapping;

/**
 * The class annotation supplies the layout id. Every field below is used without findViewById, so
 * ViewMapUtil.viewMapping(this) must run before any of them is touched.
 */
@ViewMapping(ID = R.layout.setting_connect)
public class ConnectSettingActivity extends BaseActivity implements
		View.OnClickListener, OnChangedListener {

	@ViewMapping(ID = R.id.setting_btn_connect_renren)
	public Button renrenButton;
	@ViewMapping(ID = R.id.setting_btn_connect_weibo)
	public Button weiboButton;
	@ViewMapping(ID = R.id.slipBtn_share_renren_like)
	public SlipButton1 renrenLikeSlip;
	@ViewMapping(ID = R.id.slipBtn_share_weibo_like)
	public SlipButton1 weiboLikeSlip;
	@ViewMapping(ID = R.id.slipBtn_share_renren_when_publishing)
	public SlipButton1 renrenPublishSlip;
	@ViewMapping(ID = R.id.slipBtn_share_weibo_when_publishing)
	public SlipButton1 weiboPublishSlip;
	@ViewMapping(ID = R.id.layout_share_renren_like)
	public RelativeLayout renrenLikeLayout;
	@ViewMapping(ID = R.id.layout_share_weibo_like)
	public RelativeLayout weiboLikeLayout;
	@ViewMapping(ID = R.id.layout_share_renren_when_publishing)
	public RelativeLayout renrenPublishLayout;
	@ViewMapping(ID = R.id.layout_share_weibo_when_publishing)
	public RelativeLayout weiboPublishLayout;
	@ViewMapping(ID = R.id.layout_renren)
	public RelativeLayout renrenLayout;
	@ViewMapping(ID = R.id.layout_weibo)
	public RelativeLayout weiboLayout;
	@ViewMapping(ID = R.id.textView_renren)
	public TextView renrenText;
	@ViewMapping(ID = R.id.textView_weibo)
	public TextView weiboText;
	ToastHelper toast;
	private final String logTag = "Connect Setting";
	/**
	 * Tracks at most one confirm dialog. dismissDialog closes it before a new one is shown and
	 * again in onDestroy.
	 */
	private Dialog dialog = null;
	private Context context = this;
	
	/**
	 * Loaded only while the matching service is bound. The unbound branch of each button updater
	 * shows the connect label instead, so a stale name is not displayed.
	 */
	private String renrenName = null;
	private String weiboName = null;

	/**
	 * Created in onCreate and released in onDestroy. Every authorize call and every SSO result
	 * goes through it.
	 */
	AuthorizeModel shareConnectManager = null;
	/**
	 * Overwritten from SettingManager on each refreshConnectStatus call. They are not a separate
	 * source of truth.
	 */
	private boolean renrenBound = false;
	private boolean weiboBound = false;
	

	/**
	 * okFlag and cancelFlag are passed to UnbindClickListener and DialogCancelListener to tell the
	 * services apart. Renren callers pass 6/7 and weibo callers pass 8/9. The shown dialog is
	 * returned so the caller can keep it for dismissDialog.
	 */
	private Dialog showConfirmDialog(int title, int message,
			int okBtnLabel, int okFlag, int cancelFlag) {
		return new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(okBtnLabel,
						new UnbindClickListener(this,okFlag))
				.setNegativeButton(R.string.btn_cancel,
						new DialogCancelListener(this,cancelFlag)).show();
	}

	/**
	 * The connected branch does not change the enabled state; refreshConnectStatus sets it. The
	 * disconnected branch re-enables the button. An empty or null weiboName falls back to the
	 * disconnect label.
	 */
	private void updateWeiboButtonState(boolean isConnected) {
		if (isConnected) {
			weiboButton.setBackgroundResource(R.drawable.setting_btn_connected_selector);
			weiboLayout.setBackgroundResource(R.drawable.setting_up_selector);
			if (TextUtils.isEmpty(weiboName)) {
				weiboButton.setText(R.string.btn_disconnect);
			} else {
				weiboButton.setText(weiboName);
			}
		} else {
			weiboButton
					.setBackgroundResource(R.drawable.setting_btn_disconnected_selector);
			weiboLayout.setBackgroundResource(R.drawable.setting_down_selector);
			weiboButton.setText(R.string.btn_connect);
			weiboButton.setEnabled(true);
		}
	}

	/**
	 * Null or empty messages are dropped rather than logged.
	 */
	private void logMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			LogUtil.printDebugTag(logTag, message);
		}
	}

	/**
	 * Mirrors updateWeiboButtonState for the renren views and renrenName.
	 */
	private void updateRenrenButtonState(boolean isConnected) {
		if (isConnected) {
			renrenButton
					.setBackgroundResource(R.drawable.setting_btn_connected_selector);
			renrenLayout
					.setBackgroundResource(R.drawable.setting_up_selector);
			if (TextUtils.isEmpty(renrenName)) {
				renrenButton.setText(R.string.btn_disconnect);
			} else {
				renrenButton.setText(renrenName);
			}
		} else {
			renrenButton
					.setBackgroundResource(R.drawable.setting_btn_disconnected_selector);
			renrenLayout
					.setBackgroundResource(R.drawable.setting_down_selector);
			renrenButton.setText(R.string.btn_connect);
			renrenButton.setEnabled(true);
		}
	}

	/**
	 * Order matters here. The bound flags and names are read first, then buttons and row
	 * visibility are drawn. Expired tokens clear their share settings before the switches read
	 * them, so an expired service always shows its switches off.
	 */
	final void refreshConnectStatus() {
		logMessage("****connect status------->");
			LogUtil.printDebugTag("ConnectSettingActivity", "init()   renren    "
					+ SettingManager.getInstance().isConnectRenren());
			LogUtil.printDebugTag("ConnectSettingActivity", "init()    weibo     "
					+ SettingManager.getInstance().isConnectWeibo());
			renrenBound=SettingManager.getInstance().isConnectRenren();
			weiboBound=SettingManager.getInstance().isConnectWeibo();
			if(renrenBound){
				renrenName = SettingManager.getInstance().getRenrenUsername();
			}
			if(weiboBound){
				weiboName = SettingManager.getInstance().getWeiboUsername();
			}

			// When only one service is bound, its button is disabled so the last link cannot be
			// tapped. Example: renren bound and weibo not gives a renren button showing the name
			// but disabled, and a weibo "connect" button that is enabled. The click handlers match
			// this: they offer an unbind dialog only when the other service is also connected.
			if (renrenBound && weiboBound) {
				updateRenrenButtonState(true);
				renrenButton.setEnabled(true);
				updateWeiboButtonState(true);
				weiboButton.setEnabled(true);

			} else if (renrenBound) {
				if (!weiboBound) {
					updateRenrenButtonState(true);
					renrenButton.setEnabled(false);
					updateWeiboButtonState(false);
					weiboButton.setEnabled(true);
				}
			} else if (weiboBound) {
				if (!renrenBound) {
					updateRenrenButtonState(false);
					renrenButton.setEnabled(true);
					updateWeiboButtonState(true);
					weiboButton.setEnabled(false);
				}
			} else if (!renrenBound && !weiboBound) {
				updateRenrenButtonState(false);
				renrenButton.setEnabled(true);
				updateWeiboButtonState(false);
				weiboButton.setEnabled(true);
			}

			// The like and publish rows are shown only for a bound service and removed with GONE
			// otherwise.
			if (renrenBound) {
				renrenLikeLayout.setVisibility(View.VISIBLE);
				renrenPublishLayout.setVisibility(View.VISIBLE);
			} else {
				renrenLikeLayout.setVisibility(View.GONE);
				renrenPublishLayout.setVisibility(View.GONE);
			}

			if (weiboBound) {
				weiboLikeLayout.setVisibility(View.VISIBLE);
				weiboPublishLayout.setVisibility(View.VISIBLE);
			} else {
				weiboLikeLayout.setVisibility(View.GONE);
				weiboPublishLayout.setVisibility(View.GONE);
			}
			// an expired authorization turns its sharing options off
			if (SettingManager.getInstance().isRenrenTokenExpired()) {
				SettingManager.getInstance().setRenrenShareWhenPublishing(false);
				SettingManager.getInstance().setRenrenShareLike(false);
			}
			if (SettingManager.getInstance().isWeiboTokenExpired()) {
				SettingManager.getInstance().setWeiboShareLike(false);
				SettingManager.getInstance().setWidgetShareWeibo(false);
			}
			// These switch states are read after the expiry clearing above, so they reflect any
			// settings just turned off.
			renrenLikeSlip.setStatus(SettingManager.getInstance().isRenrenShareLike());
			weiboLikeSlip.setStatus(SettingManager.getInstance().isWeiboShareLike());
			renrenPublishSlip.setStatus(SettingManager.getInstance().isRenrenShareWhenPublishing());
			weiboPublishSlip.setStatus(SettingManager.getInstance().isWidgetShareWeibo());
	}

	/**
	 * One callback instance, bound to this activity, is shared by every renren and weibo authorize
	 * call on this screen.
	 */
	private AuthCallback connectCallback=new SnsConnectListener(this);

	/**
	 * The branch is chosen by the stored value before the change, not by status. If the stored
	 * value is off and the token has expired, the switch is flipped back and renren authorization
	 * starts without saving. Example: stored false, expired, status true gives switch false,
	 * authorize, setting still false. If the stored value is on, the code logs "share.unbind.rr"
	 * and saves status.
	 */
	private void onRenrenPublishChanged(boolean status) {
		if (!SettingManager.getInstance().isRenrenShareWhenPublishing()) {
			if (SettingManager.getInstance().isRenrenTokenExpired()) {
				renrenPublishSlip.setStatus(!status);
				bindRenren();
			} else {
				SettingManager.getInstance().setRenrenShareWhenPublishing(status);
			}
		} else {
			StatisticsData statisticsData = new StatisticsData();
			statisticsData.identifier="share.unbind.rr";
			statisticsData.value=1;
			StatisticsLogUtils.logAction(statisticsData);
			SettingManager.getInstance().setRenrenShareWhenPublishing(status);
		}
	}

	private void bindRenren() {
		shareConnectManager.authorizeRenren(this,connectCallback);

	}

	/**
	 * Same rule as onRenrenPublishChanged, applied to the like setting. Turning it off logs
	 * "like.unbind.rr".
	 */
	private void onRenrenLikeChanged(boolean status) {

		if (!SettingManager.getInstance().isRenrenShareLike()) {
			if (SettingManager.getInstance().isRenrenTokenExpired()) {
				renrenLikeSlip.setStatus(!status);
				bindRenren();
			} else {
				SettingManager.getInstance().setRenrenShareLike(status);
			}
		} else {
			StatisticsData statisticsData = new StatisticsData();
			statisticsData.identifier = "like.unbind.rr";
			statisticsData.value = 1;
			StatisticsLogUtils.logAction(statisticsData);
			SettingManager.getInstance().setRenrenShareLike(status);
		}

	}

	/**
	 * No network shows a toast and stops. If renren is not connected, a bind.click event tagged
	 * rr/setting is logged and authorization starts. If it is connected, the unbind dialog is
	 * offered only when weibo is also connected; otherwise the tap does nothing.
	 */
	private void onRenrenButtonClick() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toast.showText(AppUtil.errorMessages.getString("error_tips"),
					Toast.LENGTH_SHORT);
			return;
		}
		if (!SettingManager.getInstance().isConnectRenren()) {
			StatisticsData statisticsData = new StatisticsData();
			statisticsData.identifier="bind.click";
			statisticsData.value=1;
			statisticsData.extra1="rr";
			statisticsData.extra2="setting";
			StatisticsLogUtils.logAction(statisticsData);
			shareConnectManager.authorizeRenren(this, connectCallback);
		} else {
			if (SettingManager.getInstance().isConnectWeibo()) {
				// The old dialog is dismissed before the field is overwritten, so a still-showing
				// dialog is not left without a reference.
				dismissDialog();
				dialog = showConfirmDialog(
						R.string.title_alert_dialog,
						R.string.message_disconnect,
						R.string.btn_yes, 6, 7);
			}
		}
	}

	/**
	 * Same pattern as onRenrenLikeChanged for weibo. An expired token starts bindWeibo instead of
	 * saving.
	 */
	private void onWeiboLikeChanged(boolean status) {

		if (!SettingManager.getInstance().isWeiboShareLike()) {
			if (SettingManager.getInstance().isWeiboTokenExpired()) {
				weiboLikeSlip.setStatus(!status);
				bindWeibo();
			} else {
				SettingManager.getInstance().setWeiboShareLike(status);
			}
		} else {
			StatisticsData statisticsData = new StatisticsData();
			statisticsData.identifier = "like.unbind.wb";

			statisticsData.value = 1;
			StatisticsLogUtils.logAction(statisticsData);
			SettingManager.getInstance().setWeiboShareLike(status);
		}

	}

	/**
	 * Mirror of onRenrenButtonClick for weibo. The unbind dialog appears only when renren is also
	 * connected and uses flags 8/9.
	 */
	private void onWeiboButtonClick() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toast.showText(AppUtil.errorMessages.getString("error_tips"),
					Toast.LENGTH_SHORT);
			return;
		}
		if (!SettingManager.getInstance().isConnectWeibo()) {
			StatisticsData statisticsData = new StatisticsData();
			statisticsData.identifier="bind.click";
			statisticsData.value=1;
			statisticsData.extra1="wb";
			statisticsData.extra2="setting";
			StatisticsLogUtils.logAction(statisticsData);
			shareConnectManager.authorizeWeibo(this, connectCallback);
		} else {
			if (SettingManager.getInstance().isConnectRenren()) {
				dismissDialog();
				dialog = showConfirmDialog(R.string.title_alert_dialog,
						R.string.message_disconnect, R.string.btn_yes,
						8, 9);
			}
		}
	}

	/**
	 * The weibo publish switch is backed by the WidgetShareWeibo setting. Otherwise it follows the
	 * same stored-value rule as the other three switch handlers.
	 */
	private void onWeiboPublishChanged(boolean status) {
		if (!SettingManager.getInstance().isWidgetShareWeibo()) {
			if (SettingManager.getInstance().isWeiboTokenExpired()) {
				weiboPublishSlip.setStatus(!status);
				bindWeibo();
			} else {
				SettingManager.getInstance().setWidgetShareWeibo(status);
			}
		} else {
			StatisticsData statisticsData = new StatisticsData();
			statisticsData.identifier = "share.unbind.wb";

			statisticsData.value = 1;
			StatisticsLogUtils.logAction(statisticsData);
			SettingManager.getInstance().setWidgetShareWeibo(status);
		}

	}

	private void closeActivity() {
		finish();
	}

	/**
	 * Does nothing when there is no dialog or it is not showing. The reference is cleared only
	 * after an actual dismiss.
	 */
	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Built once per instance, bound to this activity.
	 */
	UnbindListener unbindListener=new SnsDisconnectListener(ConnectSettingActivity.this);
	private void bindWeibo() {
		shareConnectManager.authorizeWeibo(this, connectCallback);
	}

	@Override
	public void OnChanged(View v, boolean checkState) {
		// Routes each of the four switches to its handler with the new check state.
		switch (v.getId()) {
		case R.id.slipBtn_share_renren_when_publishing:
			onRenrenPublishChanged(checkState);
			break;
		case R.id.slipBtn_share_renren_like:
			onRenrenLikeChanged(checkState);
			break;
		case R.id.slipBtn_share_weibo_when_publishing:
			onWeiboPublishChanged(checkState);
			break;
		case R.id.slipBtn_share_weibo_like:
			onWeiboLikeChanged(checkState);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 2: weibo SSO, 1: renren SSO
		if (requestCode == 2) {
			shareConnectManager.onWeiboResult(requestCode, resultCode, data);
		}else if (requestCode==1) {
			shareConnectManager.onRenrenResult(requestCode, resultCode, data);
		}
		// The screen is refreshed whatever the request code was, so it reflects whatever the auth
		// step stored. super runs after that.
		refreshConnectStatus();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// isFastDoubleClick drops rapid repeat taps before dispatch, so one burst cannot start two
		// authorizations or stack dialogs.
		if (SystemUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.setting_btn_connect_renren:
			onRenrenButtonClick();
			break;
		case R.id.setting_btn_connect_weibo:
			onWeiboButtonClick();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ViewMapUtil.viewMapping(this));
		// Created right after view mapping and before any click or result handler can use it.
		shareConnectManager = new AuthorizeModel(this,null);
		// ---------------action bar config----------------\\
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.btn_connect_settings);
		actionBar.setIcon(R.drawable.actionbar_logo);
		// ---------------action bar config end----------------\\
		ColorStateList colorTextBtn = getResources().getColorStateList(
				R.color.setting_connect_btn_text);
		// Both connect buttons share one text color state list.
		renrenButton.setTextColor(colorTextBtn);
		weiboButton.setTextColor(colorTextBtn);
		// Switch states are set here, before the OnChanged listeners are attached at the end of
		// onCreate.
		refreshConnectStatus();
		// toast is assigned here, and only the click handlers read it; those cannot run before
		// onCreate finishes.
		toast = ToastHelper.getInstance(context);
		renrenText.setText(getResources().getString(
				R.string.textView_renren_connect));
		weiboText.setText(getResources().getString(
				R.string.textView_weibo_connect));
		renrenButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		renrenLikeSlip.setOnChangedListener(this);
		weiboLikeSlip.setOnChangedListener(this);
		renrenPublishSlip.setOnChangedListener(this);
		weiboPublishSlip.setOnChangedListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Closing the tracked dialog before the activity goes avoids a leaked window. release is
		// skipped if the model was never created.
		dismissDialog();
		if (shareConnectManager != null) {
			shareConnectManager.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			closeActivity();
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onResume() {
		// Refreshing on resume picks up binding changes made while the screen was in the
		// background.
		refreshConnectStatus();
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		LogUtil.printDebugTag("ConnectSettingActivity", "On focus = "
				+ hasFocus);
		LogUtil.printDebugTag("ConnectSettingActivity", "On focus    renren    "
				+ SettingManager.getInstance().isConnectRenren());
		LogUtil.printDebugTag("ConnectSettingActivity", "On focus    weibo     "
				+ SettingManager.getInstance().isConnectWeibo());
		// Only focus gain triggers a refresh, for example when a dialog or auth window over this
		// screen closes.
		if (hasFocus) {
			refreshConnectStatus();
		}
		super.onWindowFocusChanged(hasFocus);
	}

}
