/*
 * Runs on a worker thread to send a bind request and turns the server's reply into one message for
 * the model's callbackHandler. Result 0 sends the response itself as obj, and the known failure
 * codes send the token. A network error sends the exception.
 */
package com.raldeza.bobo.model.auth;

import android.os.Message;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.InternetRequest;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.sns.SNSConnectResponse;

class ConnectTask implements Runnable {
	final AuthorizeModel model;
	final InternetRequest request;
	final int bindType;
	/**
	 * The token is only echoed back as obj in failure messages.
	 */
	final String token;

	ConnectTask(AuthorizeModel model, InternetRequest request, int bindType, String token) {
		this.model = model;
		this.request = request;
		this.bindType = bindType;
		this.token = token;
	}

	@Override
	public void run() {
		try {
			// A NetworkException from this call is turned into a network_exception message below.
			SNSConnectResponse response = (SNSConnectResponse) InternetClient.execute(model.activity, request);
			LogUtil.printDebugTag("lx", "SNSConnectResponse: " + response);
			if (response == null) {
				Message message = new Message();
				message.what = R.id.update_token_failure;
				message.arg1 = bindType;
				message.obj = token;
				model.dispatchMessage(message, model.callbackHandler);
			} else {
				Message message = new Message();
				message.arg1 = bindType;
				// For example, result -2 becomes sns_connect_has_bind, which the handler reports
				// as onAlreadyBound. Any unlisted code becomes sns_connect_fail with no obj.
				switch (response.result) {
				case 0: {
					// 绑定操作成功
					message.what = R.id.sns_connect_fb_success;
					message.obj = response;
					break;
				}
				case -100: {
					// 非法请求
					message.what = R.id.sns_connect_illegal;
					message.obj = token;
					break;
				}
				case -3: {
					// Token已经被使用
					message.what = R.id.sns_connect_has_used;
					message.obj = token;
					break;
				}
				case -2: {
					// 已经绑定
					message.what = R.id.sns_connect_has_bind;
					message.obj = token;
					break;
				}
				case -1: {
					message.what = R.id.sns_connect_fail;
					message.obj = token;
					break;
				}
				default:
					message.what = R.id.sns_connect_fail;
					break;
				}
				model.dispatchMessage(message, model.callbackHandler);
			}
		} catch (NetworkException exception) {
			model.logMessage(exception.getMessage());
			Message message = new Message();
			message.what = R.id.network_exception;
			message.arg1 = bindType;
			message.obj = exception;
			model.dispatchMessage(message, model.callbackHandler);
		}
	}
}
