/*
 * Runs on a worker thread to send an unlink request for one bind type and reports the result to
 * the model's callbackHandler. A reply with result 0 sends sns_disconnect_success, and any other
 * result or no reply sends sns_disconnect_fail. A NetworkException sends unbind_network_exception
 * carrying the exception.
 */
package com.raldeza.bobo.model.auth;

import android.os.Message;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.sns.SNSDisconnectRequest;
import com.raldeza.bobo.api.sns.SNSDisconnectRequestBuilder;
import com.raldeza.bobo.api.sns.SNSDisconnectResponse;

class DisconnectTask implements Runnable {
	final AuthorizeModel model;
	final int bindType;

	DisconnectTask(AuthorizeModel model, int bindType) {
		this.model = model;
		this.bindType = bindType;
	}

	@Override
	public void run() {
		try {
			// Bind type 1 or 2 maps to the same SNS number; any other value leaves 0.
			int snsType = 0;
			switch (bindType) {
			case AuthorizeModel.BIND_TYPE_RENREN:
				snsType = 1;
				break;
			case AuthorizeModel.BIND_TYPE_WEIBO:
				snsType = 2;
				break;
			}
			SNSDisconnectRequest request = new SNSDisconnectRequestBuilder(snsType)
					.getRequest();
			SNSDisconnectResponse response = InternetClient.execute(model.activity, request);
			if (response != null) {
				LogUtil.printDebugTag(AuthorizeModel.class.getSimpleName(), response.toString());
				if (response.result == 0) {
					Message message = new Message();
					message.what = R.id.sns_disconnect_success;
					// arg1 carries the bind type, so that updateBindState knows which account to
					// clear.
					message.arg1 = bindType;
					model.dispatchMessage(message, model.callbackHandler);
				} else {
					Message message = new Message();
					message.what = R.id.sns_disconnect_fail;
					message.arg1 = bindType;
					model.dispatchMessage(message, model.callbackHandler);
				}
			} else {
				Message message = new Message();
				message.what = R.id.sns_disconnect_fail;
				message.arg1 = bindType;
				model.dispatchMessage(message, model.callbackHandler);
			}
		} catch (NetworkException exception) {
			model.logMessage("[[unbind]]==>" + exception.getMessage());
			Message message = new Message();
			message.what = R.id.unbind_network_exception;
			message.arg1 = bindType;
			// The handler reads the status code, title and message from this exception to call
			// onUnbindNetworkError.
			message.obj = exception;
			model.dispatchMessage(message, model.callbackHandler);
		}
	}
}
