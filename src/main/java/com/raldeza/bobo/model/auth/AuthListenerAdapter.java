/*
 * Base AuthCallback that shows a short toast for most failure outcomes. It does nothing on
 * success, network error or cancel, so subclasses override only what they need.
 */
package com.raldeza.bobo.model.auth;

import android.content.Context;
import android.widget.Toast;

import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.ToastHelper;
import com.raldeza.bobo.utils.ErrorMessages;

public abstract class AuthListenerAdapter implements AuthCallback {
	private ToastHelper toaster;

	/**
	 * The ToastHelper instance is fetched once here, and every callback below reuses the field.
	 */
	public AuthListenerAdapter(Context context) {
		toaster = ToastHelper.getInstance(context);
	}

	@Override
	public void onSuccess(int bindType) {
	}

	@Override
	public void onNetworkError(int bindType, int statusCode, String errorTitle, String errorMsg) {
	}

	@Override
	public void onTokenUsed(int bindType) {
		// The codes -3, -2, -1 and -100 used with the sns.connect key are the same result codes
		// that ConnectTask turns into onTokenUsed, onAlreadyBound, onConnectFailed and onIllegal.
		String msg = ErrorMessages.getMessage("error_tips", "sns.connect", -3);
		toaster.showText(msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void onAlreadyBound(int bindType) {
		String msg = ErrorMessages.getMessage("error_tips", "sns.connect", -2);
		toaster.showText(msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void onConnectFailed(int bindType) {
		String msg = ErrorMessages.getMessage("error_tips", "sns.connect", -1);
		toaster.showText(msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void onAuthorizeFailed(int bindType) {
		// Only the two known bind types get a toast; any other value falls through silently.
		switch (bindType) {
		case AuthorizeModel.BIND_TYPE_RENREN:
			toaster.showTextResource(R.string.authorize_fail_fb, Toast.LENGTH_SHORT);
			break;
		case AuthorizeModel.BIND_TYPE_WEIBO:
			toaster.showTextResource(R.string.authorize_fail_tw, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onCanceled(int bindType) {
	}

	@Override
	public void onIllegal(int bindType) {
		String msg = ErrorMessages.getMessage("error_tips", "sns.connect", -100);
		toaster.showText(msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void onTokenUpdateFailed(int bindType) {
		// Bind type 1 reads the updateToken_fb key; every other value, including unknown ones,
		// reads the updateToken_tw key.
		if (bindType == AuthorizeModel.BIND_TYPE_RENREN) {
			String msg = ErrorMessages.getMessage("error_tips",
					"sns.updateToken_fb", -1);
			if (toaster != null) {
				toaster.showText(msg, Toast.LENGTH_SHORT);
			}
		} else {
			String msg = ErrorMessages.getMessage("error_tips",
					"sns.updateToken_tw", -1);
			if (toaster != null) {
				toaster.showText(msg, Toast.LENGTH_SHORT);
			}
		}
	}
}
