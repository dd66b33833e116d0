/*
 * Stand-in for the Weibo SDK's sign-in callback (the SDK can't be had), written from its
 * implementations HandlerAuthListener and LoginAuthListener.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onCancel();

	void onError(WeiboDialogError error);

	void onWeiboException(WeiboException exception);
}
