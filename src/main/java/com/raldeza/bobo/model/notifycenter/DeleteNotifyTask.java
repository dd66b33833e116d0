package com.raldeza.bobo.model.notifycenter;

import com.plugin.internet.InternetClient;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.msg.MsgDeleteNewListBuilder;
import com.raldeza.bobo.api.msg.MsgDeleteNewListRequest;
import com.raldeza.bobo.api.msg.MsgDeleteNewListResponse;

import java.util.ArrayList;

class DeleteNotifyTask implements Runnable {
	
	final NotifyCenterModel model;
	final long msgId;
	
	DeleteNotifyTask(NotifyCenterModel model, long msgId){
		this.model = model;
		this.msgId = msgId;
	}

	@Override
	public void run() {
		ArrayList<Long> rowIDs = new ArrayList<Long>();
		rowIDs.add(msgId);

		try {
			
			MsgDeleteNewListRequest req = new MsgDeleteNewListBuilder(rowIDs).getRequest();
			req.setIgnoreResult(true);
			MsgDeleteNewListResponse resp = InternetClient.execute(model.mContext, req);
			if (resp != null && resp.result == 0) {
				model.mHandlerDeleteFromServerListener.broadcastArgs(R.id.notify_delete_from_server_success, -1, msgId);
			} else {
				model.mHandlerDeleteFromServerListener.broadcastArgs(R.id.notify_delete_from_server_failed, -1, msgId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			model.mHandlerDeleteFromServerListener.broadcastArgs(R.id.notify_delete_from_server_failed, -1, msgId);
		}	
	}

}
