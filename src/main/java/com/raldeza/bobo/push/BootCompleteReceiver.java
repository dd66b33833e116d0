/*
 * Starts PushService for any broadcast it receives, because no action is checked. The user's
 * stored status, id, ticket and token are read from SettingManager and passed as extras.
 */
package com.raldeza.bobo.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldeza.bobo.setting.SettingManager;

public class BootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// No action is set on this intent, so the service gets a plain start.
		Intent intent1 = new Intent();
		intent1.setClass(context, PushService.class);
		intent1.putExtra("status", SettingManager.getInstance().getUserStatus());
		intent1.putExtra("user_id", SettingManager.getInstance().getUserId());
		intent1.putExtra("ticket", SettingManager.getInstance().getTicket());
		intent1.putExtra("token", SettingManager.getInstance().getToken());
		context.startService(intent1);
	}
}
