/*
 * Opens a login screen over the caller with a slide-up animation, starts the session manager's
 * login in onCreate with itself as the callback, and closes as soon as one of the four callbacks
 * of f arrives. Each callback ends in finishWith, which sets the result, finishes and slides the
 * screen back down.
 */
package com.raldeza.bobo.activity.renren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.a.a.c;
import com.a.a.f;
import com.a.a.g;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.facebook.FacebookSessionManager;
import com.raldeza.bobo.setting.SettingManager;

/**
 * 人人网登录：取得人人网的token存入设置，结果以请求码1返回给调用的页面
 */
public class RenrenLoginActivity extends Activity implements f {

	public static void startLogin(Activity activity) {
		activity.startActivityForResult(new Intent(activity, RenrenLoginActivity.class), 1);
		activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.still);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookSessionManager.getInstance().login(this, this);
	}

	@Override
	public void a(Bundle values) {
		// The token is read from the session's object rather than from values, and a null or empty
		// token counts as a failure.
		String token = FacebookSessionManager.getInstance().getFacebook().b();
		if (TextUtils.isEmpty(token)) {
			finishWith(RESULT_FIRST_USER);
			return;
		}
		SettingManager.getInstance().setRenrenToken(token);
		// The expired flag is reset together with storing the new token.
		SettingManager.getInstance().setRenrenTokenExpired(false);
		finishWith(RESULT_OK);
	}

	@Override
	public void a(g error) {
		finishWith(RESULT_FIRST_USER);
	}

	@Override
	public void a(c error) {
		finishWith(RESULT_FIRST_USER);
	}

	@Override
	public void a() {
		finishWith(RESULT_CANCELED);
	}

	private void finishWith(int resultCode) {
		// Only RESULT_OK carries an Intent, an empty one; failures and cancel return null data, so
		// callers can tell them apart only by the result code.
		setResult(resultCode, resultCode == RESULT_OK ? new Intent() : null);
		finish();
		overridePendingTransition(R.anim.still, R.anim.slide_out_to_bottom);
	}
}
