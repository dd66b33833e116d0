/*
 * Outcome callbacks for unlinking an account, called from the main-looper handler.
 */
package com.raldeza.bobo.model.auth;

public interface UnbindListener {
	public void onUnbindSuccess();

	public void onUnbindNetworkError(int statusCode, String errorTitle,
			String errorMsg);

	public void onUnbindFailed();
}
