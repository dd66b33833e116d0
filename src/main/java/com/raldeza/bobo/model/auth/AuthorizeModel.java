/*
 * Drives linking and unlinking of two social accounts. It starts each provider's login and, once a
 * login reports back, sends a bind or token-update request on a worker thread. The tasks report
 * through callbackHandler, an AuthorizeHandler on the main looper, which updates SettingManager,
 * closes the progress dialog and calls the registered AuthCallback or UnbindListener. Callers must
 * pass the login screens' results to onRenrenResult or onWeiboResult, and call release when they
 * are done.
 */
package com.raldeza.bobo.model.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.renren.RenrenLoginActivity;
import com.raldeza.bobo.activity.weibo.HandlerAuthListener;
import com.raldeza.bobo.activity.weibo.WeiboManager;
import com.raldeza.bobo.api.sns.SNSConnectRequest;
import com.raldeza.bobo.api.sns.SNSConnectRequestBuilder;
import com.raldeza.bobo.api.sns.SNSConnectResponse;
import com.raldeza.bobo.api.sns.SNSUpdateTokenRequest;
import com.raldeza.bobo.api.sns.SNSUpdateTokenRequestBuilder;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.TipsDialog;

public class AuthorizeModel {
	/**
	 * Bind type values travel in Message.arg1 between the tasks, the handler and the callbacks.
	 */
	public static final int BIND_TYPE_RENREN = 1;

	public static final int BIND_TYPE_WEIBO = 2;

	/**
	 * Set by authorizeRenren or authorizeWeibo only when a non-null listener is passed, so a null
	 * argument keeps the previous listener.
	 */
	AuthCallback authListener = null;

	UnbindListener unbindListener = null;

	/**
	 * The caller's handler, which receives copies of each result. It may be null, and both send
	 * helpers skip sending in that case.
	 */
	Handler handler = null;

	SettingManager settings = null;

	/**
	 * Cleared by dismissTips; each path that shows the dialog fetches the instance again when it
	 * is null.
	 */
	private TipsDialog tipsDialog = null;

	Activity activity;

	/**
	 * Bound to the main looper so that results posted from worker threads are handled on the UI
	 * thread, where the dialog and listeners are touched.
	 */
	final Handler callbackHandler = new AuthorizeHandler(this, Looper.getMainLooper());

	public AuthorizeModel(Activity context, Handler handler) {
		this.activity = context;
		this.handler = handler;
		this.settings = SettingManager.getInstance();
		this.tipsDialog = TipsDialog.getInstance();
	}

	/**
	 * 用于调试绑定前/绑定后的状态
	 * 
	 * @param bindType
	 *            1 为rr，2 为wb
	 */
	private void logBindState(int bindType) {
		StringBuilder builder = new StringBuilder();
		switch (bindType) {
		case BIND_TYPE_RENREN:
			builder.append("\r\n").append("Has bind: " + settings.isConnectRenren()).append("\r\n")
					.append("Token Expired: " + settings.isRenrenTokenExpired()).append("\r\n")
					.append("Share to Facebook When publishing: ")
					.append(settings.isRenrenShareWhenPublishing()).append("\r\n")
					.append("Share Like to Facebook When publishing: ")
					.append(settings.isRenrenShareLike()).append("\r\n");
			break;
		case BIND_TYPE_WEIBO:
			builder.append("\r\n").append("Has bind: " + settings.isConnectWeibo()).append("\r\n")
					.append("Token Expired: " + settings.isWeiboTokenExpired()).append("\r\n")
					.append("Share to Twitter When publishing: ")
					.append(settings.isWidgetShareWeibo()).append("\r\n");
			break;
		default:
			break;
		}
		logMessage(builder.toString());
	}

	/**
	 * 绑定类型的更新信息
	 * 
	 * @param confirm
	 *            true 表示绑定成功，false 表示解除绑定
	 */
	void updateBindState(int bindType, Object value, boolean confirm) {
		// With confirm true, the account is marked connected, its token not expired and sharing
		// on. With false, all of these turn off and the token is marked expired. Unknown bind
		// types change nothing but are still logged.
		switch (bindType) {
		case BIND_TYPE_RENREN:
			settings.setRenrenConnect(confirm);
			settings.setRenrenTokenExpired(confirm ? false : true);
			settings.setRenrenShareWhenPublishing(confirm);
			settings.setRenrenShareLike(confirm);
			// Only a bind result carries an SNSConnectResponse; the unbind path passes null, so
			// the binding type is applied only on bind.
			if (value != null && value instanceof SNSConnectResponse) {
				final SNSConnectResponse response = (SNSConnectResponse) value;
				settings.applySnsBinding(response.SNSBindingType);
			}
			break;
		case BIND_TYPE_WEIBO:
			settings.setWeiboConnect(confirm);
			settings.setWidgetShareWeibo(confirm);
			settings.setWeiboTokenExpired(confirm ? false : true);
			settings.setWeiboShareLike(confirm);
			if (value != null && value instanceof SNSConnectResponse) {
				final SNSConnectResponse response = (SNSConnectResponse) value;
				settings.applySnsBinding(response.SNSBindingType);
			}
			break;
		}
		logBindState(bindType);
	}

	/**
	 * 绑定Token
	 * 
	 * @param bindType
	 * @param token
	 */
	void bindToken(int bindType, String token) {
		// The progress dialog is shown only while an activity is attached; the handler closes it
		// when a result is processed.
		if (activity != null) {
			if (tipsDialog == null) {
				tipsDialog = TipsDialog.getInstance();
			}
			tipsDialog.show(activity,
					activity.getString(R.string.msg_authenticating));
		}
		LogUtil.printDebugTag("lx", "bind token");

		// Bind types map to the same SNS type numbers, 1 and 2. Any other value leaves 0, and in
		// that case, as with an empty token, no request is sent.
		int snsType = 0;
		switch (bindType) {
		case BIND_TYPE_RENREN:
			snsType = 1;
			break;
		case BIND_TYPE_WEIBO:
			snsType = 2;
			break;
		}
		if (snsType != 0 && !TextUtils.isEmpty(token)) {
			SNSConnectRequest request = new SNSConnectRequestBuilder(token, snsType)
					.getRequest();
			// The task runs off the main thread and posts its result to callbackHandler.
			CustomThreadPool.getInstance().execute(
					new CancellableRunnable(new ConnectTask(this, request, bindType, token)));
		}
	}

	/**
	 * 设置绑定Token的标记，表示是否有效
	 * 
	 * @param bindType
	 * @param expired
	 */
	void setBindFlag(int bindType, boolean expired) {
		switch (bindType) {
		case BIND_TYPE_RENREN:
			settings.setRenrenTokenExpired(expired);
			break;
		case BIND_TYPE_WEIBO:
			settings.setWeiboTokenExpired(expired);
			break;
		}
	}

	/**
	 * 派发消息
	 * 
	 * @param message
	 * @param handler
	 */
	void dispatchMessage(Message message, Handler handler) {
		if (message != null) {
			if (handler != null) {
				// Pending messages with the same what are dropped first, so only the latest result
				// of each kind stays queued. For example, two auth_failure posts made before the
				// first is handled deliver only one.
				handler.removeMessages(message.what);
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * 记录一些调试信息
	 * 
	 * @param msg
	 */
	void logMessage(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			LogUtil.printDebugTag(AuthorizeModel.class.getSimpleName(), msg);
		}
	}

	/**
	 * 去掉提示对话框
	 */
	final void dismissTips() {
		if (tipsDialog != null) {
			tipsDialog.dismiss();
			tipsDialog = null;
		}
	}

	/**
	 * 更新token
	 * 
	 * @param bindType
	 * @param token
	 */
	void updateToken(int bindType, String token) {
		if (activity != null) {
			if (tipsDialog == null) {
				tipsDialog = TipsDialog.getInstance();
			}
			tipsDialog.show(activity,
					activity.getString(R.string.msg_authenticating));
		}

		int snsType = 0;
		switch (bindType) {
		case BIND_TYPE_RENREN:
			snsType = 1;
			break;
		case BIND_TYPE_WEIBO:
			snsType = 2;
			break;
		}
		// Same mapping as in bindToken; the handler takes this path only for an account that is
		// already connected.
		if (snsType != 0 && !TextUtils.isEmpty(token)) {
			SNSUpdateTokenRequest request = new SNSUpdateTokenRequestBuilder(token, snsType)
					.getRequest();
			CustomThreadPool.getInstance().execute(
					new CancellableRunnable(new UpdateTokenTask(this, request, bindType)));
		}
	}

	/**
	 * 转发消息
	 * 
	 * @param message
	 * @param handler
	 */
	void forwardMessage(Message message, Handler handler) {
		if (message != null) {
			if (handler != null) {
				// A fresh copy is needed because the incoming message is still being dispatched by
				// its looper and is recycled afterwards, so it cannot be sent on.
				Message newMessage = new Message();
				newMessage.what = message.what;
				newMessage.arg1 = message.arg1;
				newMessage.arg2 = message.arg2;
				newMessage.obj = message.obj;
				handler.sendMessage(newMessage);
			}
		}
	}

	/**
	 * After this, results that arrive later still update settings, but they reach no listener or
	 * caller handler. Later calls also show no dialog, because activity is null.
	 */
	public void release() {
		dismissTips();

		if (authListener != null) {
			authListener = null;
		}

		if (unbindListener != null) {
			unbindListener = null;
		}

		if (handler != null) {
			handler = null;
		}

		if (activity != null) {
			activity = null;
		}
	}

	public void onRenrenResult(int requestCode, final int resultCode, final Intent intent) {
		logMessage("[[authorizeRenrenCallback]] >>>>>> ");
		LogUtil.printDebugTag("lx", "authosrize renren call back result: " + resultCode);

		// OK counts as success only with a non-null intent. OK without data falls to the failure
		// branch, as does any code other than cancel.
		if (intent != null && resultCode == Activity.RESULT_OK) {
			callbackHandler.sendEmptyMessage(24);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			Message message = new Message();
			message.arg1 = BIND_TYPE_RENREN;
			message.what = R.id.auth_canceled;
			dispatchMessage(message, callbackHandler);
		} else {
			Message message = new Message();
			message.arg1 = BIND_TYPE_RENREN;
			message.what = R.id.auth_failure;
			dispatchMessage(message, callbackHandler);
		}
	}

	/**
	 * 取消绑定
	 * 
	 * @param bindType
	 *            1 表示人人， 2 表示微博
	 */
	public void unbind(int bindType, UnbindListener listener) {
		if (activity != null) {
			if (tipsDialog == null) {
				tipsDialog = TipsDialog.getInstance();
			}
			tipsDialog.show(activity,
					activity.getString(R.string.msg_unbinding));
		}
		if (listener != null) {
			unbindListener = listener;
		}
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new DisconnectTask(this, bindType)));
	}

	public void authorizeRenren(Activity activity, final AuthCallback listener) {
		if (listener != null) {
			this.authListener = listener;
		}
		if (this.activity != null) {
			RenrenLoginActivity.startLogin(this.activity);
		}
	}

	public void onWeiboResult(int requestCode, int resultCode, Intent data) {
		logMessage("[[authorizeWeiboCallBack]] >>>>>> ");
		LogUtil.printDebugTag(AuthorizeModel.class.getSimpleName(), "requestCode ="
				+ requestCode + "resultCode=" + resultCode);
		// Unlike the other paths, this success message sets no arg1; the handler assumes the Weibo
		// type.
		if (data != null && resultCode == Activity.RESULT_OK) {
			Message message = new Message();
			message.what = R.id.auth_weibo_success;
			dispatchMessage(message, callbackHandler);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			Message message = new Message();
			message.arg1 = BIND_TYPE_WEIBO;
			message.what = R.id.auth_canceled;
			dispatchMessage(message, callbackHandler);
		} else {
			Message message = new Message();
			message.what = R.id.auth_weibo_failure;
			dispatchMessage(message, callbackHandler);
		}
	}
	
	public void authorizeWeibo(Activity activity, final AuthCallback listener) {
		// A null activity throws at once, before the listener is stored.
		if (activity == null) {
			throw new IllegalArgumentException();
		}

		if (listener != null) {
			authListener = listener;
		}
		WeiboManager manager = WeiboManager.getInstance();
		manager.launchLogin(new HandlerAuthListener(callbackHandler, this.activity), this.activity);
	}
}
