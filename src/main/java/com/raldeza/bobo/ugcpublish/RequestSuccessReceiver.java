/*
 * Starts UgcPublishService when a successful-response broadcast arrives, provided the publish
 * manager reports pending work and no upload in progress.
 */
package com.raldeza.bobo.ugcpublish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;

public class RequestSuccessReceiver extends BroadcastReceiver {
	private static final String tag = "RequetsSuccessReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		log("[[Received successful response]] >>>>");
		UgcPublishManager pm = UgcPublishManager.getInstance(context);
		// UgcPublishService.startUploadThread sets the manager's uploading flag when it starts its
		// thread, so no start request is sent while that flag is set.
		if (pm.isUploading() || pm.getPendingCount() <= 0) {
			return;
		}

		// 启动服务
		Intent pubSrvIntent = new Intent(context, UgcPublishService.class);
		context.startService(pubSrvIntent);
		log("[[Received successful response]] >>>> start the publish service");
	}

	private void log(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			LogUtil.printDebugTag(tag, msg);
		}
	}

}
