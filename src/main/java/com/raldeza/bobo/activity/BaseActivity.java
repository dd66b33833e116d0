/*
 * Base activity that tracks whether the page is created and in the foreground, and offers helpers
 * for opening activities, showing short toasts, logging and checking the network. Lifecycle
 * callbacks keep the flags up to date: created is set before super.onCreate and cleared at the
 * start of onDestroy, and resumed follows onResume and onPause. Subclasses put their teardown in
 * cleanup, which onDestroy calls before it hands off to the framework and asks for a garbage
 * collection.
 */
package com.raldeza.bobo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.utils.NetworkUtils;
import com.raldeza.bobo.utils.ToastHelper;

public class BaseActivity extends SherlockFragmentActivity{
	/**
	 * 页面是否创建
	 * */
	public boolean created = false;
	
	/**
	 * 页面是否恢复焦点
	 * */
	boolean resumed = true;
	
	/**
	 * 页面销毁时执行的清理
	 * */
	protected void cleanup() {

	}
	
	/**
	 * 打开指定的activity
	 * */
	protected <T extends Activity> void openActivity(Class<T> activityClass ){
		
		startActivity(new Intent(this, activityClass));
	}
	
	/**
	 * 显示Toast
	 * */
	protected void showToast(String msg){
		final Context context = this.getApplicationContext();
		ToastHelper.getInstance(context).showText(msg,Toast.LENGTH_SHORT);
	}
	
	/**
	 * Log
	 * */
	public void logDebug(String tag,String msg){
		// Debug messages go out at warning level through the logging utility.
		LogUtil.printWarning(tag, msg);
	}
	
	/**
	 * 网络是否可用
	 * */
	public boolean isNetworkAvailable(){
		return NetworkUtils.isNetworkAvailable(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Set before super.onCreate, so the flag is already true while the framework and subclass
		// setup run.
		created = true;
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		// An ImageView only adds a log line; the view itself still comes from the default factory.
		if ("ImageView".equals(name)) {
			LogUtil.printWarning("log","imageview");
		}
		return super.onCreateView(name, context, attrs);
	}

	@Override
	protected void onDestroy() {
		created = false;
		logDebug("oncreate", "---------------onDestroy");
		// Subclass cleanup runs after created is cleared but before super.onDestroy.
		cleanup();
		super.onDestroy();
		// Only a request; the runtime may ignore it.
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}
	
}
