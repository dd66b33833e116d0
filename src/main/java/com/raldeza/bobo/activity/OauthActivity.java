/*
 * Runs one Renren or Weibo authorization through AuthorizeModel and closes when the result
 * returns. The "oauth_type" extra picks the service: 1, the default, for Renren and 2 for Weibo.
 * The request code of the result picks the matching handler, and the helper is released in
 * onDestroy.
 */
package com.raldeza.bobo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.model.auth.AuthorizeModel;

public class OauthActivity extends Activity {

	private static AuthCallback oauthConfig;

	private AuthorizeModel oauthHelper;
	private int oauthType;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			oauthHelper.onWeiboResult(requestCode, resultCode, data);
		} else if (requestCode == 1) {
			oauthHelper.onRenrenResult(requestCode, resultCode, data);
		}
		// Finishes after any result, including request codes that match neither service.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.printDebugTag("oauth", "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oauth_activity);

		oauthType = getIntent().getIntExtra("oauth_type", 1);

		oauthHelper = new AuthorizeModel(this, null);
		startOauth();
	}

	@Override
	protected void onDestroy() {
		LogUtil.printDebugTag("oauth", "onDestroy");
		super.onDestroy();
		oauthHelper.release();
	}

	private void startOauth() {
		// A type other than 1 or 2 starts no authorization.
		switch (oauthType) {
		case 1:
			oauthHelper.authorizeRenren(this, oauthConfig);
			break;

		case 2:
			oauthHelper.authorizeWeibo(this, oauthConfig);
			break;
		}
	}

}
