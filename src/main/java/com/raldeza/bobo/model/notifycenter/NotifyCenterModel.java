package com.raldeza.bobo.model.notifycenter;

import android.content.Context;
import android.os.Handler;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.ModuleManager;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.R;
import com.raldeza.bobo.api.News;
import com.raldeza.bobo.utils.HandlerBroadcaster;

public class NotifyCenterModel extends PluginModule{
	
	private static final String TAG = "NotifyCenterModel";
	
	public static final int NOTIFY_GET_FROM_LOCAL = R.id.notify_got_from_local;
	public static final int NOTIFY_GET_FROM_SERVER = R.id.notify_got_from_server;
	public static final int NOTIFY_DELETE_FROM_SERVER = R.id.notify_delete_from_server;
	
	public static final int NOTIFY_GET_FROM_SERVER_SUCCESS = R.id.notify_got_from_server_success;
	public static final int NOTIFY_GET_FROM_SERVER_FAILED = R.id.notify_got_from_server_failed;
	
	public static final int NOTIFY_DELETE_FROM_SERVER_SUCCESS = R.id.notify_delete_from_server_success;
	public static final int NOTIFY_DELETE_FROM_SERVER_FAILED = R.id.notify_delete_from_server_failed;
	
	public static final String ADD_NEW_MSG_COUNT = "com.raldeza.bobo.feed.upload.failed";
	
	public static final int ALL_MSG_DOWNLOAD = 1;
	public static final int MSG_DOWNLOAD_PROCESS = 2;
	
	NotifyDataHelper mDataHelper;
	
	HandlerBroadcaster mHandlerGetFromLocalListener;
	HandlerBroadcaster mHandlerGetFromServerListener;
	HandlerBroadcaster mHandlerDeleteFromServerListener;
	
	Context mContext;
	
	protected NotifyCenterModel() {
		
	}
	
	@Override
	protected void init(Context ctx) {
		this.mContext = ctx;
		mDataHelper = new NotifyDataHelper(ctx);
		mHandlerGetFromLocalListener = new HandlerBroadcaster(R.id.notify_got_from_local);
		mHandlerGetFromServerListener = new HandlerBroadcaster(R.id.notify_got_from_server);
		mHandlerDeleteFromServerListener = new HandlerBroadcaster(R.id.notify_delete_from_server);
	}
	
	/**
	 * 将通知标为已读
	 * @param msgId
	 * @param status
	 * @return
	 */
	public boolean updateMsgStatus(long msgId, int status) {
		return mDataHelper.updateMsgStatus(msgId, status);
	}
	
	public void clearData(){
		mDataHelper.clearUserMsgs();
	}
	
	public boolean deleteMsg(long rowID){
		return mDataHelper.deleteMsgById(rowID);
	}
	
	/**
	 * 更新Msg关注状态
	 * @param msgId
	 * @param followingStatus
	 * @return
	 */
	public boolean updateMsgFollowingStatus(long msgId, int followingStatus) {
		return mDataHelper.updateMsgFollowingStatus(msgId, followingStatus);
	}
	
	/**
	 * 寻找NewsList中news.id中最小值
	 * @param newsList
	 * @return
	 */
	final long searchNewsLastID(News[] newsList){
		long lastID = 0;
		if(newsList != null && newsList.length >0 ){
			
			lastID = newsList[0].id;
			for(News news : newsList){
				if(lastID > news.id ){
					lastID = news.id;
				}
			}
		}
		return lastID;
	}

	public void getNotifyListFromLocal() {
		CustomThreadPool.getInstance().execute(new CancellableRunnable( new GetLocalNotifyTask(this)));
	}

	
	public void getNotifyListFromServer(boolean startSeq) {
		
		CustomThreadPool.getInstance().execute(new CancellableRunnable(new GetServerNotifyTask(this, startSeq)));
	}

	public void deleteNotifyById(long msgId) {
		
		CustomThreadPool.getInstance().execute(new CancellableRunnable( new DeleteNotifyTask(this, msgId)));
	}
	
	public void registerGetLocalListener(Handler listener) {
		mHandlerGetFromLocalListener.addHandler(listener);
	}
	
	public void unRegisterGetLocalListener(Handler listener) {
		mHandlerGetFromLocalListener.removeHandler(listener);
	}
	
	public void registerGetServerListener(Handler listener) {
		mHandlerGetFromServerListener.addHandler(listener);
	}
	
	public void unRegisterGetServerListener(Handler listener) {
		mHandlerGetFromServerListener.removeHandler(listener);
	}
	
	public void registerDeleteListener(Handler listener) {
		mHandlerDeleteFromServerListener.addHandler(listener);
	}
	
	public void unRegisterDeleteListener(Handler listener) {
		mHandlerDeleteFromServerListener.removeHandler(listener);
	}

	public synchronized void onDestroy() {
		ModuleManager.getInstance().clearInstance(NotifyCenterModel.class);
	}
}
