/*
 * Callbacks that report the outcome of binding or refreshing a social account's token. Each
 * receives the bind type, which is 1 or 2 as in AuthorizeModel's constants.
 */
package com.raldeza.bobo.model.auth;

public interface AuthCallback {
	public void onSuccess(int bindType);

	public void onNetworkError(int bindType, int statusCode, String errorTitle,
			String errorMsg);

	public void onTokenUsed(int bindType);

	public void onAlreadyBound(int bindType);

	public void onConnectFailed(int bindType);
	
	public void onAuthorizeFailed(int bindType);
	
	public void onCanceled(int bindType);

	public void onIllegal(int bindType);

	/**
	 * 用于更新Token的操作，如果更新失败，则调用这个方法
	 * 
	 * @param bindType
	 */
	public void onTokenUpdateFailed(int bindType);
}
