/*
 * Handles cancellation of the login progress dialog. It dismisses the activity's dialog and clears
 * the reference. When the activity's finishOnCancel flag is set, it also broadcasts code 91, sets
 * RESULT_CANCELED and closes the activity with no transition animation.
 */
package com.raldeza.bobo.activity.weibo;

import android.app.Activity;
import android.content.DialogInterface;

import com.plugin.common.utils.LogUtil;

class CancelDialogListener implements android.content.DialogInterface.OnCancelListener {
	final WeiboLoginActivity activity;

	CancelDialogListener(WeiboLoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		LogUtil.printDebug("WeiboLoginActivity", "On cancel dialog");
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (activity.finishOnCancel) {
			activity.broadcastResultCode(91);
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			activity.overridePendingTransition(0, 0);
		}
	}
}
