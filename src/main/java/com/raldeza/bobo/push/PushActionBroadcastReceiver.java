/*
 * Passes a check broadcast on to PushService. When the received action ends with the check name,
 * it starts the service with that same action and with the user's status, id, ticket and token
 * from SettingManager. A null intent or action is ignored without a log entry. Any other action is
 * logged and then dropped.
 */
package com.raldeza.bobo.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.setting.SettingManager;

public class PushActionBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {
			String action = intent.getAction();
			LogUtil.printDebug(this.getClass().getName(),
					"[[PushActionBroadcastReceiver]] receive action = " + action);
			// endsWith, not equals, so any action with this suffix matches as well.
			if (action.endsWith("com.raldeza.bobo.push.check")) {
				Intent intent1 = new Intent();
				intent1.setClass(context, PushService.class);
				intent1.setAction("com.raldeza.bobo.push.check");
				intent1.putExtra("status",
						SettingManager.getInstance().getUserStatus());
				intent1.putExtra("user_id", SettingManager.getInstance()
						.getUserId());
				intent1.putExtra("ticket",
						SettingManager.getInstance().getTicket());
				intent1.putExtra("token",
						SettingManager.getInstance().getToken());
				context.startService(intent1);
			}
		}
	}
}
