package com.raldeza.bobo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.user.UserLoginResponse;
import com.raldeza.bobo.model.feed_list.FeedList;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.AppUtil.ErrorMessages;
import com.raldeza.bobo.utils.Ec2Account;
import com.raldeza.bobo.utils.TipsDialog;
import com.raldeza.bobo.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 登录页面：人人网、新浪微博登录，或者先试用
 */
public class LoginActivity extends BaseActivity {

	final Handler handler = new LoginHandler(this);
	SettingManager appSettings;
	ToastHelper toaster;
	private TipsDialog tipsDialog;

	/**
	 * 登录按钮的点击锁，登录失败后重新打开
	 */
	boolean windowFocused = true;
	/**
	 * 为true时登录按钮弹出测试账号选择框
	 */
	boolean pendingLogin = false;
	int selectedAccount = 0;
	HashMap<String, Ec2Account> accounts = new HashMap<String, Ec2Account>();
	int loginType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		getSupportActionBar().hide();

		appSettings = SettingManager.getInstance();
		toaster = ToastHelper.getInstance(getApplicationContext());
		tipsDialog = TipsDialog.getInstance();

		findViewById(R.id.login_rr_btn).setOnClickListener(new RenrenBindClickListener(this));
		findViewById(R.id.login_wb_btn).setOnClickListener(new WeiboBindClickListener(this));
		findViewById(R.id.login_try_it_btn).setOnClickListener(new TryItClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 人人网登录页面，2 新浪微博登录页面
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			handler.sendEmptyMessage(24);
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
			handler.sendEmptyMessage(23);
		} else {
			windowFocused = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面重新显示时打开点击锁
		windowFocused = true;
	}

	@Override
	protected void onDestroy() {
		tipsDialog.dismiss();
		super.onDestroy();
	}

	void hideLoading() {
		tipsDialog.dismiss();
	}

	/**
	 * 用人人网(1)或新浪微博(2)的token登录服务器
	 */
	void startLoginTask(int type, boolean debugAccount) {
		tipsDialog.show(this, getString(R.string.login_progress_dialog_text));
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new LoginRunnable(this, type)));
	}

	void showDebugAccountDialog(int type) {
		ArrayList<String> names = new ArrayList<String>();
		for (String name : accounts.keySet()) {
			if (accounts.get(name).tokenType == type) {
				names.add(name);
			}
		}
		String[] items = names.toArray(new String[names.size()]);
		new AlertDialog.Builder(this).setTitle(R.string.login)
				.setSingleChoiceItems(items, selectedAccount, new LoginChoiceListener(this))
				.setPositiveButton(R.string.btn_ok, new LoginServerSelectListener(this, items))
				.setNegativeButton(R.string.btn_cancel, new DefaultChoiceListener(this)).show();
	}

	/**
	 * 按登录返回的用户状态跳转：未注册先设置昵称，已注册进入主页面，非法用户留在登录页
	 */
	void handleLoginStatus(UserLoginResponse response) {
		Intent intent;
		switch (response.userStatus.status) {
		case -1:
			intent = new Intent(this, SetNicknameActivity.class);
			intent.putExtra("extra_sns_type", loginType == 1 ? "rr" : "wb");
			intent.putExtra("extra_from", "login");
			intent.putExtra("login_type", loginType);
			startActivity(intent);
			finish();
			break;
		case 1:
		case 2:
			intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("login_type", loginType);
			intent.putExtra("come_from", 0);
			startActivity(intent);
			finish();
			break;
		default:
			toaster.showText(ErrorMessages.getMessage("error_tips", "user.login", response.userStatus.status), Toast.LENGTH_SHORT);
			appSettings.clearLoginData();
			windowFocused = true;
			break;
		}
	}

	/**
	 * 保存登录返回的用户信息，type 18 为人人网，19 为新浪微博
	 */
	static void saveLoginResult(int type, UserLoginResponse response) {
		SettingManager settings = SettingManager.getInstance();
		settings.setUserId(response.userStatus.userId);
		settings.setUserName(response.userStatus.userName);
		settings.setUserStatus(response.userStatus.status);
		settings.setUserNameDup(response.userStatus.isNameDup);
		settings.applySnsBinding(response.userStatus.snsBindingType);
		settings.setLoginType(type == 18 ? 1 : 2);
		settings.commit();
	}

	/**
	 * 清除上一个账号留在本地的数据
	 */
	static void logoutAndClearData(Context context) {
		FeedList feedList = PluginModule.getInstance(FeedList.class);
		feedList.deleteAllFeed();
		feedList.setRefreshTime(-1L);
		PluginModule.getInstance(OwnFollowingModel.class).deleteAll();
	}
}
