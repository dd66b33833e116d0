/*
 * Bridges Weibo authorization results to a Handler. Only the success path writes anything: it
 * saves the returned token in SettingManager before signalling. The failure paths only log and
 * signal. WeiboLoginActivity builds one around its LoginHandler, and handleRedirectUrl feeds it
 * the outcome of the web login.
 */
package com.raldeza.bobo.activity.weibo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.setting.SettingManager;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

/**
 * Turns Weibo auth callbacks into handler messages: 0 on success, 1 on cancel, dialog error or Weibo exception.
 */
public class HandlerAuthListener implements WeiboAuthListener {

	private Handler handler;
	private Context mContext;

	public HandlerAuthListener(Handler handler, Context context) {
		this.handler = handler;
		mContext = context;
	}

	@Override
	public void onCancel() {
		LogUtil.printDebug("jdoe", "Auth cancel");
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onComplete(Bundle values) {
		// 在Bundle中获取账号信息
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		// The token is stored as read, so a bundle without access_token stores null. expires_in is
		// only logged, and the log shows only whether a token arrived, not its value.
		SettingManager.getInstance().setWeiboToken(token);
		LogUtil.printDebug("jdoe", "access_token received:" + (token != null));
		LogUtil.printDebug("jdoe", "expires_in:" + expires_in);
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onError(WeiboDialogError error) {
		LogUtil.printDebug("jdoe", "Auth error : " + error.getMessage());
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onWeiboException(WeiboException exception) {
		LogUtil.printDebug("jdoe", "Auth exception : "
				+ exception.getMessage());
		handler.sendEmptyMessage(1);
	}

}
