package com.raldeza.bobo.model.new_msg_count;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.NotifyCenterActivity;
import com.raldeza.bobo.utils.HandlerBroadcaster;
import com.raldeza.bobo.utils.NotifySoundManager;

public class NewMsgCountReceiver extends BroadcastReceiver {

	private static final String SHARE_PREF_NAME = "new_msg_count_share_pref";
	private static final String SHARE_PREF_KEY  = "new_msg_count_key";
	

	public static int getNewMsgCount(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getInt(SHARE_PREF_KEY, 0);
	}
	
	public static void saveNewMsgCount(Context ctx, int msgCount) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(SHARE_PREF_KEY, msgCount);
		editor.commit();
	}
	
	public static void registerNewMsgCountListener(Handler listener) {
		newMsgCountListener.addHandler(listener);
	}
	
	public static void unregisterNewMsgCountListener(Handler listener) {
		newMsgCountListener.removeHandler(listener);
	}

	private static final String TAG = "NewMsgCountReceiver";

	private static HandlerBroadcaster newMsgCountListener = 
			new HandlerBroadcaster(R.id.new_msg_count);

	@Override
	public void onReceive(Context context, Intent intent) {
		
		LogUtil.printDebugTag(TAG, "[NewMsgCountReceiver] onReceive() intent=" + intent);
		
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		
		LogUtil.printDebugTag(TAG, "[NewMsgCountReceiver] onReceive() action=" + action);
		
		if (action == null) {
			return;
		}
		int msgCount = -1;

		if (action.equals("com.raldeza.bobo.service.msg")) {
			msgCount = intent.getIntExtra("msgCount", -1);
			if(msgCount < 0){ 
				return;
			}
			String msgContent = intent.getStringExtra("msgContent");
			// 如果内容为空，但是msgCount超过1则显示提示
			if (!TextUtils.isEmpty(msgContent) || msgCount > 1) {
				int msgType = intent.getIntExtra("msgType", -1);
				NotifySoundManager.getInstance(context.getApplicationContext()).notifyNewMessage(
						context.getString(R.string.app_name), msgContent, msgCount, 
						NotifyCenterActivity.class, false);
			}
			
		} else if(action.equals("com.raldeza.bobo.feed.upload.failed")){
			
			msgCount = getNewMsgCount(context) + 1;
		}
		if (msgCount >= 0) {
			
			LogUtil.printDebugTag(TAG, "[NewMsgCountReceiver] onReceive() msgCount=" + msgCount);
			
			saveNewMsgCount(context, msgCount);
			newMsgCountListener.broadcastArgs(msgCount, 0, null);
		}
	}
}
