/*
 * Abstract AuthCallback that makes token-refresh failures a no-op by default.
 */
package com.raldeza.bobo.model.auth;

public abstract class UpdateTokenAdapter implements AuthCallback {
	@Override
	public void onTokenUpdateFailed(int bindType) {
	}
}
