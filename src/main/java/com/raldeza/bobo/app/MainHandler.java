/*
 * Shows error toasts on the thread that owns the application's handler. Message kind 1 looks up
 * error_tips by the server code in arg1, kind 2 uses the table's default tip, and kind 3 uses the
 * internet_error entry. The table in AppUtil.soundEffects is loaded at the end of
 * SoundSNSApplication.onCreate.
 */
package com.raldeza.bobo.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.ToastHelper;

class MainHandler extends Handler {
	final SoundSNSApplication application;

	MainHandler(SoundSNSApplication application) {
		this.application = application;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Messages whose what is not 1, 2 or 3 are ignored.
		default:
			break;
		case 1:
			// 服务器错误，提示错误信息
			String tip = AppUtil.soundEffects.getProperty("error_tips", "code", msg.arg1);
			ToastHelper.getInstance(application.getApplicationContext())
					.showText(tip, Toast.LENGTH_LONG);
			break;
		case 2:
			// 提示默认错误信息
			tip = AppUtil.soundEffects.getDefaultValue("error_tips");
			ToastHelper.getInstance(application.getApplicationContext())
					.showText(tip, Toast.LENGTH_LONG);
			break;
		case 3:
			// 网络错误，提示错误信息
			tip = AppUtil.soundEffects.getProperty("error_tips", "internet_error", 0);
			ToastHelper.getInstance(application.getApplicationContext())
					.showText(tip, Toast.LENGTH_LONG);
			break;
		}
	}

}
