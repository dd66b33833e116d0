package com.raldeza.bobo.model.notifycenter;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.NetworkException;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.News;
import com.raldeza.bobo.api.msg.MsgBuilder;
import com.raldeza.bobo.api.msg.MsgResponse;
import com.raldeza.bobo.setting.SettingManager;

import java.util.ArrayList;

class GetServerNotifyTask implements Runnable {
	
	final NotifyCenterModel model;
	final boolean fromStart;
	
	GetServerNotifyTask(NotifyCenterModel model,boolean fromStart){
		this.model = model;
		this.fromStart = fromStart;
	}

	@Override
	public void run() {
		try {
			long lastID = SettingManager.getInstance().getNotifyLastTime();
			long lastTime = 0;
			// 是否是第一次请求数据，否则以上次请求的最后时间进行请求数据
			if (fromStart) {
				lastTime = 0;
			} else {
				lastTime = lastID;
			}

			MsgBuilder builder = new MsgBuilder(50, lastTime, "zh-CN");// 下载数量设为50
			MsgResponse resp = InternetClient.execute(model.mContext, builder.getRequest());
			
			if (resp != null) {
				if (resp.newsList != null && resp.newsList.length > 0) {

					// 记录本次返回数据中最小的ID
					long lastRespTime = model.searchNewsLastID(resp.newsList);
					SettingManager.getInstance().setNotifyLastTime(lastRespTime);

					if (fromStart) {
						model.mDataHelper.clearUserMsgs();

						ArrayList<News> list = new ArrayList<News>();

						model.mDataHelper.insertMsgs(resp.newsList);
					} else {
						ArrayList<News> list = model.mDataHelper.filterNewNews(resp.newsList);
						News[] news = new News[list.size()];
						for (int i = 0; i < list.size(); i++) {
							news[i] = list.get(i);
						}
						model.mDataHelper.insertMsgs(news);
					}

					ArrayList<NotifyItem> info = model.mDataHelper.queryAllMsgs();

					// 设置是否还有下一步数据请求
					SettingManager.getInstance().setNotifyHasMore(resp.hasMore);

					model.mHandlerGetFromServerListener.broadcastArgs(R.id.notify_got_from_server_success, resp.hasMore ? NotifyCenterModel.MSG_DOWNLOAD_PROCESS : NotifyCenterModel.ALL_MSG_DOWNLOAD, info);
				} else {

					SettingManager.getInstance().setNotifyHasMore(resp.hasMore);

					model.mHandlerGetFromServerListener.broadcastArgs(R.id.notify_got_from_server_success, resp.hasMore ? NotifyCenterModel.MSG_DOWNLOAD_PROCESS : NotifyCenterModel.ALL_MSG_DOWNLOAD, null);
				}
				return;
			}
		} catch (NetworkException e) {
			e.printStackTrace();
		}

		model.mHandlerGetFromServerListener.broadcastArgs(R.id.notify_got_from_server_failed, NotifyCenterModel.ALL_MSG_DOWNLOAD, null);
	}

}
