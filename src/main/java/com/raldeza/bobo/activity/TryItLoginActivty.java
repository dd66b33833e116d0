/*
 * Trial-mode login screen that lets the user sign in with one of two accounts or cancel. Button
 * clicks go to separate listener classes, and provider results come back as messages to the shared
 * handler, either through onActivityResult or through a HandlerAuthListener. startLogin then runs
 * the login task on the thread pool behind a progress dialog. handleLoginResponse routes by the
 * returned user status and finishes this screen in every case.
 */
package com.raldeza.bobo.activity;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.renren.RenrenLoginActivity;
import com.raldeza.bobo.activity.weibo.HandlerAuthListener;
import com.raldeza.bobo.activity.weibo.WeiboManager;
import com.raldeza.bobo.api.user.UserLoginResponse;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.NetworkUtils;
import com.raldeza.bobo.utils.TipsDialog;
import com.raldeza.bobo.utils.ToastHelper;
import com.raldeza.bobo.utils.ErrorMessages;

/**
 * 试用模式设登录页面
 * */
public class TryItLoginActivty extends BaseFragmentActivity {

	private static final String TAG="TryItLoginActivty";
	
	/**
	 * FACEBOOK 登录按钮
	 * */
	private View fbButton;
	
	/**
	 * TWITTER 登录按钮
	 * */
	private View twitterButton;
	
	/**
	 * 取消登录
	 * */
	private View cancelButton;
	
	/**
	 * 提升toast
	 * */
	private ToastHelper toastHelper;
	
	/**
	 * 登录的进度对话框
	 * */	
	TipsDialog tipsDialog;
	
	/**
	 * 设置信息的model管理类
	 * */
	SettingManager userSession;
	
	/**
	 * 引导好友用户到好友推荐页面
	 * */
	int suggestFrom;
	
	/**
	 * Created at construction, so it already exists when onActivityResult and the
	 * HandlerAuthListener deliver messages to it.
	 */
	Handler handler = new TryItLoginHandler(this);
	
	/**
	 * 开始进行登录
	 * @param type:登录的类型
	 * */
	void startLogin(int type){
		// The progress dialog comes from a shared TipsDialog instance and is dismissed again in
		// onDestroy.
		tipsDialog.show(this, getResources().getString(R.string.login_progress_dialog_text));			
		// The activity's own window is hidden and stops dimming what lies behind it, so only the
		// progress dialog is visible while the login runs.
		getWindow().getDecorView().setVisibility(View.GONE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);	
		// The login runs off the main thread, wrapped in a CancellableRunnable for the pool.
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new TryItLoginTask(this,type)));
	}
	
	/**
	 * 初始化组件
	 * */
	void initManagers(){
		tipsDialog = TipsDialog.getInstance();
		toastHelper = ToastHelper.getInstance(this.getApplicationContext());
		userSession = SettingManager.getInstance();
	}
	
	/**
	 * 处理登录应答结果
	 * */
	void handleLoginResponse(UserLoginResponse response){
		Intent i;
		// response and its userStatus must be non-null. Status 1 or 2 opens the main screen with
		// CLEAR_TOP and come_from 1; -1 opens friend suggestions with suggestFrom; -100 shows the
		// error toast, clears stored login data and opens the login page; any other status opens
		// nothing.
		switch(response.userStatus.status){   
		case -100:
			toastHelper.showText(ErrorMessages.get("error_tips", "user.login", -100), Toast.LENGTH_SHORT);
			userSession.clearLoginData();
			i = new Intent(this, LoginActivity.class);
			startActivity(i);
			break;
		case 1:
			i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("come_from", 1);
			startActivity(i);
			break;
		case 2:
			i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("come_from", 1);
			startActivity(i);
			break;
		case -1:
			SuggestFriendsActivity.launch(this, suggestFrom, 1);				
			break;
			
		}
		// Runs after every branch, unknown statuses included, so this screen always closes once a
		// response is handled.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.printWarning("try", "onActivityResult = "+ requestCode + " , " + resultCode);
		
		// Request code 2 counts as success only with both RESULT_OK and non-null data, which sends
		// message 23; a cancel is ignored, and any other result sends message 25.
		if (requestCode == 2) {
        	if (data != null && resultCode == Activity.RESULT_OK) {
        		
        		handler.sendEmptyMessage(23);      		
        	} else if (resultCode == Activity.RESULT_CANCELED){
        		
        	}else{
        		LogUtil.printDebugTag(TAG,"AUTH_TW_FAIL");
        		handler.sendEmptyMessage(25);
        	}
        } else if (requestCode == 1) {
        	// Request code 1 needs only RESULT_OK to send message 24; any other result is just
        	// logged.
        	if (resultCode == Activity.RESULT_OK) {
        		LogUtil.printDebugTag("sunnyykn", "login renren result_ok");
        		handler.sendEmptyMessage(24);
        	} else {
        		LogUtil.printDebugTag("sunnyykn", "login renren result_canceled");
        	}
        }		
	}

	/**
	 * 绑定view
	 * */
	void bindViews(){
		// Must run after setContentView; before the layout is set, findViewById returns null and
		// the setOnClickListener calls below would throw.
		fbButton = findViewById(R.id.login_fb);
		twitterButton = findViewById(R.id.login_tw);
		cancelButton = findViewById(R.id.login_cancel);
		
		fbButton.setOnClickListener(new TryItBindListener(this));
		twitterButton.setOnClickListener(new TryItSecondBindListener(this));
		cancelButton.setOnClickListener(new TryItCancelListener(this));
	}
	
	void loginWithRenren(){
		// Without a network, only the generic error_tips toast is shown and no login screen opens.
		if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
			RenrenLoginActivity.startLogin(this);
    	} else {
    		toastHelper.showText(ErrorMessages.get("error_tips"), Toast.LENGTH_SHORT);
    	}
	}
	
	void loginWithWeibo(){
		if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
    		// The auth listener gets the shared handler and the application context, so its
    		// outcome arrives as a handler message.
    		WeiboManager.getInstance().launchLogin(new HandlerAuthListener(handler, this.getApplicationContext()),this);
		    
    	} else {
    		toastHelper.showText(ErrorMessages.get("error_tips"), Toast.LENGTH_SHORT);
    	}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, which otherwise throws; here it
		// follows super.onCreate and precedes the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.try_it_login_activity);
		
		// Managers are created before the views are bound, so tipsDialog, toastHelper and
		// userSession exist before any button can be clicked.
		initManagers();
		bindViews();
		
		
	}
	
	@Override
	public void onDestroy () {
		LogUtil.printDebugTag(TAG, "Ondestroy");
		tipsDialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the newest launch.
		setIntent(intent);
	}

}
