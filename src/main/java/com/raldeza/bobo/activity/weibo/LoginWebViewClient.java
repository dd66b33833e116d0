package com.raldeza.bobo.activity.weibo;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress dialog while the authorization page loads. A page on the redirect URL
 * carries the result, which is handed to the activity instead of being loaded.
 */
class LoginWebViewClient extends WebViewClient {
	static final String REDIRECT_URL = "http://www.redirect.example";

	final WeiboLoginActivity activity;

	LoginWebViewClient(WeiboLoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url.startsWith(REDIRECT_URL)) {
			view.stopLoading();
			activity.handleRedirectUrl(view, url);
			return;
		}
		activity.showProgress();
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideProgress();
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.hideProgress();
		activity.loginHandler.sendEmptyMessage(1);
	}
}
