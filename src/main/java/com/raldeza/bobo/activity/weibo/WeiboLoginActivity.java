/*
 * Runs a Weibo login screen that picks one of two flows when created. If the installed Weibo
 * client supports single sign-on, an SsoHandler authorizes with LoginAuthListener, and its result
 * returns through onActivityResult. Otherwise a WebView loads the OAuth2 authorize page, and
 * handleRedirectUrl turns a redirect URL into HandlerAuthListener calls. Both listeners post to
 * LoginHandler, which finishes the activity, while back, the home button and dialog cancel end it
 * early with code 91.
 */
package com.raldeza.bobo.activity.weibo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.BaseActivity;
import com.raldeza.bobo.utils.ToastHelper;
import com.raldeza.bobo.utils.appinfo.SsoChecker;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.sso.SsoHandler;
import com.weibo.sdk.android.util.Utility;

public class WeiboLoginActivity extends BaseActivity {

	private static final String TAG = "WeiboLoginActivity";
	private ActionBar actionBar;
	private Resources resources;
	ToastHelper accountManager;
	WebView webView;
	private SsoHandler ssoHandler;
	Intent resultIntent;
	ProgressDialog progressDialog;
	boolean finishOnCancel = true;
	private boolean useSso;

	HandlerAuthListener authListener;
	/**
	 * Created first in onCreate because authListener wraps it and both auth listeners post to it.
	 */
	LoginHandler loginHandler;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// ssoHandler is set only on the single sign-on path, so in the web flow results go to the
		// base class alone.
		if (ssoHandler != null) {
			Log.d(TAG, "@onActivityResult sso authorize callback");
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			overridePendingTransition(R.anim.still, R.anim.slide_out_to_bottom);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "@onCreate");
		loginHandler = new LoginHandler(this);
		authListener = new HandlerAuthListener(loginHandler, this);
		actionBar = getSupportActionBar();

		useSso = SsoChecker.isWeiboVersionSupported(this);
		if (useSso) {
			Log.d(TAG, "@onCreate sso");
			actionBar.hide();
			ssoHandler = new SsoHandler(this, Weibo.getInstance(
					"YOUR_WEIBO_APP_KEY", "http://www.redirect.example"));
			ssoHandler.authorize(new LoginAuthListener(this));
		} else {
			setContentView(R.layout.weibo_login);
			actionBar.show();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setIcon(R.drawable.actionbar_logo);
			actionBar.setTitle(R.string.weibo_login_title);

			resources = getResources();
			accountManager = ToastHelper.getInstance(this);
			setupWebView();
		}
	}

	/**
	 * Sorts a redirect by the values parsed from it. Neither error nor error_code means success;
	 * error access_denied means the user refused. Anything else becomes a WeiboException whose
	 * code is error_code as an int, or 0 when error_code is absent. For example,
	 * error=invalid_request with error_code=21323 reaches onWeiboException with code 21323, so
	 * LoginHandler broadcasts 92.
	 */
	void handleRedirectUrl(WebView view, String url) {
		Bundle values = Utility.parseUrl(url);

		String error = values.getString("error");
		String error_code = values.getString("error_code");

		if (error == null && error_code == null) {
			authListener.onComplete(values);
		} else if ("access_denied".equals(error)) {
			authListener.onCancel();
		} else {
			if (error_code == null) {
				authListener.onWeiboException(new WeiboException(error, 0));
			} else {
				authListener.onWeiboException(new WeiboException(error,
						Integer.parseInt(error_code)));
			}
		}
	}

	/**
	 * Requests response_type token in the mobile display, so the access token comes back in the
	 * redirect itself rather than through a code exchange.
	 */
	private String buildAuthorizeUrl() {
		WeiboParameters params = new WeiboParameters();
		params.add("client_id", "YOUR_WEIBO_APP_KEY");
		params.add("redirect_uri", "http://www.redirect.example");
		params.add("response_type", "token");
		params.add("display", "mobile");
		String url = "https://api.weibo.com/2/oauth2/authorize?" + Utility.encodeUrl(params);
		return url;
	}

	/**
	 * Both guards also need the inherited created flag, so the dialog is neither shown nor
	 * dismissed unless it is set.
	 */
	final void showProgress() {
		if (progressDialog != null && !progressDialog.isShowing() &&created) {
			progressDialog.show();
		}
	}

	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing() &&created) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Receivers read the int extra under this key: 90 means success, 91 means cancelled by back,
	 * home or the dialog, and 92 means failed or cancelled through an auth listener.
	 */
	void broadcastResultCode(int resultCode) {
		Intent intent = new Intent();
		intent.setAction("com.raldeza.bobo.activity.widgetauth");
		intent.putExtra("key for result code", resultCode);
		sendBroadcast(intent);
	}

	private void finishWithCancel() {
		broadcastResultCode(91);
		setResult(Activity.RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.slide_out_to_bottom);
	}

	void setupWebView() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(resources.getString(R.string.dialog_message));
		showProgress();
		progressDialog.setOnCancelListener(new CancelDialogListener(this));

		webView = (WebView) findViewById(R.id.webview);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new LoginWebViewClient(this));
		webView.requestFocus();

		webView.loadUrl(buildAuthorizeUrl());
	}

	public static void startLogin(Activity activity) {
		Intent intent = new Intent(activity, WeiboLoginActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 2);
		activity.overridePendingTransition(R.anim.slide_in_from_bottom,
				R.anim.slide_out_to_bottom);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "@onDestroy");
		if (webView != null) {
			webView.destroy();
			webView = null;
		}

		hideProgress();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Until a success has set resultIntent, back cancels the login with code 91 instead of the
		// default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && resultIntent == null) {
			finishWithCancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finishWithCancel();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (useSso)
			overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.still);
	}
}
