/*
 * Runs on a worker thread to send a token refresh request and posts one outcome to the model's
 * callbackHandler. It sends update_token_success for result 0 and update_token_failure for any
 * other result or no reply. A NetworkException sends network_exception.
 */
package com.raldeza.bobo.model.auth;

import android.os.Message;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.InternetRequest;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.sns.SNSUpdateTokenResponse;

class UpdateTokenTask implements Runnable {
	final AuthorizeModel model;
	final InternetRequest request;
	final int bindType;

	UpdateTokenTask(AuthorizeModel model, InternetRequest request, int bindType) {
		this.model = model;
		this.request = request;
		this.bindType = bindType;
	}

	@Override
	public void run() {
		try {
			SNSUpdateTokenResponse response = (SNSUpdateTokenResponse) InternetClient.execute(model.activity, request);
			if (response != null) {
				// Any nonzero code counts as a failure, and the handler then marks the token
				// expired.
				if (response.result != 0) {
					// 更新失败
					Message message = new Message();
					message.what = R.id.update_token_failure;
					message.arg1 = bindType;
					model.dispatchMessage(message, model.callbackHandler);
				} else {
					// 更新成功
					Message message = new Message();
					message.what = R.id.update_token_success;
					message.arg1 = bindType;
					model.dispatchMessage(message, model.callbackHandler);
				}
			} else {
				Message message = new Message();
				message.what = R.id.update_token_failure;
				message.arg1 = bindType;
				model.dispatchMessage(message, model.callbackHandler);
			}
		} catch (NetworkException exception) {
			model.logMessage(exception.getMessage());
			Message message = new Message();
			message.what = R.id.network_exception;
			message.arg1 = bindType;
			// This shares the network_exception path with binding, so the listener gets
			// onNetworkError with this bind type.
			message.obj = exception;
			model.dispatchMessage(message, model.callbackHandler);
		}
	}
}
