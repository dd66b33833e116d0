package com.raldeza.bobo.model.notifycenter;

import com.plugin.common.utils.LogUtil;

import java.util.ArrayList;

class GetLocalNotifyTask implements Runnable {
	
	final NotifyCenterModel model;
	
	GetLocalNotifyTask(NotifyCenterModel model){
		this.model = model;
	}

	@Override
	public void run() {
		
		ArrayList<NotifyItem> info = model.mDataHelper.queryAllMsgs();
		
		LogUtil.printDebugTag("NotifyCenterModel", "[[getNotifyDataFromLocal]] info = " + info.toString());
		
		model.mHandlerGetFromLocalListener.broadcastObject(info);
	}

}
