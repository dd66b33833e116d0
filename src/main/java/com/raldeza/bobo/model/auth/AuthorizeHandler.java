/*
 * Runs on the main looper and turns result messages from the login screens and the background
 * tasks into settings changes, dialog dismissal and listener callbacks. Most handled results are
 * then copied to the caller's handler through forwardMessage, so both the listener and that
 * handler learn of them. A login success starts the next step: a bind request when the account is
 * not yet connected, or a token update when it is. The tasks' replies then come back here.
 */
package com.raldeza.bobo.model.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;

class AuthorizeHandler extends Handler {
	final AuthorizeModel model;

	AuthorizeHandler(AuthorizeModel model, Looper looper) {
		super(looper);
		this.model = model;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		if (message == null) {
			return;
		}

		switch (message.what) {
		// This value is sent by onRenrenResult when the login returns OK. The token is read from
		// settings, not from the message.
		case 24: {
			if (model.settings.isConnectRenren()) {
				model.updateToken(AuthorizeModel.BIND_TYPE_RENREN,
						model.settings.getRenrenToken());
			} else {
				model.bindToken(AuthorizeModel.BIND_TYPE_RENREN,
						model.settings.getRenrenToken());
			}
			break;
		}
		// A Weibo success message carries no arg1 and no token. The token comes from settings and
		// the bind type is fixed here.
		case R.id.auth_weibo_success: {
			String token = model.settings.getWeiboToken();
			if (model.settings.isConnectWeibo()) {
				// 更新Token
				model.updateToken(AuthorizeModel.BIND_TYPE_WEIBO, token);
			} else {
				// 绑定帐号操作
				model.bindToken(AuthorizeModel.BIND_TYPE_WEIBO, token);
			}
			break;
		}
		// A Weibo failure is reported to the listener here, then re-posted as a generic
		// auth_failure with arg1 set. It goes to the caller's handler, not to this one, so it is
		// not handled twice.
		case R.id.auth_weibo_failure: {
			// 登录失败
			if (model.authListener != null) {
				model.authListener.onAuthorizeFailed(AuthorizeModel.BIND_TYPE_WEIBO);
			}
			if (model.handler != null) {
				Message newMessage = new Message();
				newMessage.what = R.id.auth_failure;
				newMessage.arg1 = AuthorizeModel.BIND_TYPE_WEIBO;
				model.dispatchMessage(newMessage, model.handler);
			}
			break;
		}
		// A Renren login failure arrives here directly, with arg1 already set by onRenrenResult.
		case R.id.auth_failure: {
			// 登录失败
			if (model.authListener != null) {
				model.authListener.onAuthorizeFailed(message.arg1);
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		case R.id.auth_canceled: {
			// 取消登录
			if (model.authListener != null) {
				model.authListener.onCanceled(message.arg1);
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		// On a bind success, obj is the SNSConnectResponse that updateBindState uses to apply the
		// binding type. Settings change before the listener runs, so the listener sees the new
		// state.
		case R.id.sns_connect_fb_success: {// 绑定成功
			model.dismissTips();
			model.updateBindState(message.arg1, message.obj, true);
			if (model.authListener != null) {
				model.authListener.onSuccess(message.arg1);
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		case R.id.sns_connect_has_bind: { // 已经绑定
			model.dismissTips();
			if (model.authListener != null) {
				model.authListener.onAlreadyBound(message.arg1);
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		case R.id.sns_connect_has_used: { // token已经被使用
			model.dismissTips();
			if (model.authListener != null) {
				model.authListener.onTokenUsed(message.arg1);
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		case R.id.sns_connect_illegal: {// 不合法的连接
			model.dismissTips();
			if (model.authListener != null) {
				model.authListener.onIllegal(message.arg1);
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		case R.id.sns_connect_fail: {
			model.dismissTips();
			if (model.authListener != null) {
				model.authListener.onConnectFailed(message.arg1);
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		// The listener is called only when obj is a NetworkException, but the message is forwarded
		// either way. Both ConnectTask and UpdateTokenTask send this message with arg1 as the bind
		// type.
		case R.id.network_exception: {
			model.dismissTips();
			if (message.obj != null && message.obj instanceof NetworkException) {
				if (model.authListener != null) {
					NetworkException exception = (NetworkException) message.obj;
					model.authListener.onNetworkError(message.arg1, exception.getStatusCode(),
							exception.getErrorTitle(), exception.getErrorMsg());
				}
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		// An unbind success turns off the connection and sharing flags and marks the token
		// expired. obj is null here, so no binding type is applied.
		case R.id.sns_disconnect_success: { // 解除绑定成功
			model.dismissTips();
			model.updateBindState(message.arg1, message.obj, false);
			if (model.unbindListener != null) {
				model.unbindListener.onUnbindSuccess();
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		case R.id.sns_disconnect_fail: { // 解除绑定失败
			model.dismissTips();
			if (model.unbindListener != null) {
				model.unbindListener.onUnbindFailed();
			} else {
				LogUtil.printDebugTag(AuthorizeModel.class.getSimpleName(),
						"MSG_UNBIND_FAIL:  unbindListener is null");
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		case R.id.unbind_network_exception: {
			model.dismissTips();
			if (model.unbindListener != null) {
				NetworkException exception = (NetworkException) message.obj;
				model.unbindListener.onUnbindNetworkError(exception.getStatusCode(),
						exception.getErrorTitle(), exception.getErrorMsg());
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		// The refresh succeeded, so the token is marked as not expired. The listener gets the same
		// onSuccess as for a new bind.
		case R.id.update_token_success: {
			model.dismissTips();
			model.setBindFlag(message.arg1, false);
			if (model.authListener != null) {
				model.authListener.onSuccess(message.arg1);
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		case R.id.update_token_failure: {
			model.dismissTips();
			// 更新Token失败，认为Token过期了
			model.setBindFlag(message.arg1, true);
			if (model.authListener != null) {
				model.authListener.onTokenUpdateFailed(message.arg1);
			}
			model.forwardMessage(message, model.handler);
			break;
		}
		default:
			break;
		}
	}
}
