package com.raldeza.bobo.ugcpublish;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * ugc发布代理
 */
public abstract class UgcPublisher implements PublishStateListener {

	/**
	 * Set by the manager at init, so notifyListener reaches UgcPublishManager.startUpload.
	 */
	protected UploadController listener = null;

	/**
	 * 全局上下文
	 */
	private Context context;

    public abstract List<UgcItem> getItems();
    abstract void attachHandler(Handler handler);
    protected abstract void publishItem(UgcItem item);
    public abstract void startItem(UgcItem item, boolean pcm, boolean mp3);
    public abstract long getItemTime(UgcItem item);

	/**
	 * 构造函数，用于初始化发布上下文
	 * @param context 全局上下文
	 */
	UgcPublisher(Context context) {
		// Keeps the application context; with a null argument getContext() returns null.
		if (context != null) {
			this.context = context.getApplicationContext();
		}
	}
	
	void setListener(UploadController listener) {
		this.listener = listener;
	}
	
	/**
	 * 通知manager处理发布进程
	 */
	protected void notifyListener(boolean fromAppStarted) {
		if (this.listener != null) {
			this.listener.startUpload(fromAppStarted);
		}
	}
	
	/**
	 * Does nothing by default; reset() calls it on every publisher.
	 */
	public void cancelAll() {
		
	}
	
	/**
	 * 删除ugcItem相关的所有文件
	 * @param item 需要删除文件的ugcItem
	 * @param pcmFile 是否包含pcm占位文件
	 * @param mp3File 是否包含mp3文件
	 */
	protected void deleteItemFiles(UgcItem item, boolean pcmFile, boolean mp3File) {
		// The source file is deleted in every case. pcmFile adds the pcm path and mp3File adds the
		// mp3 path.
		if (item == null) {
			//NO PARAM, NO WORK
		} else if (pcmFile && mp3File) {
			//delete pcm and mp3 at the same time
			FileDeleter.deleteFiles(
				item.getPcmPath(),
				item.getSourceFilePath(),
				item.getMp3FilePath()
			);
		} else if (pcmFile && !mp3File) {
			//only delete pcm
			FileDeleter.deleteFiles(item.getPcmPath(), item.getSourceFilePath());
		} else if (!pcmFile && mp3File) {
			//only delete mp3 file and intermediate source file
			FileDeleter.deleteFiles(item.getSourceFilePath(), item.getMp3FilePath());
		} else {
			//delete intermediate source file only
			FileDeleter.deleteFiles(item.getSourceFilePath());
		}
	}
	
	/**
	 * 提交一个发布任务item
	 * @param item ugcItem
	 * @return item唯一识别号，用于修改和查询这个item的状态
	 */
	public long submitItem(UgcItem item) {
		// The id is the submit time in ms, so two submits in the same millisecond get the same id.
		// A null item returns 0.
		long id = 0L;
		if (item != null) {
			id = System.currentTimeMillis();
			item.setId(id);
			
			// Published before notifying, since startUpload reloads the queues from getItems.
			this.publishItem(item);
			// The value passed to startUpload is the item's ready flag.
			if (item.isReadyForUpload()) {
				this.notifyListener(true);
			} else {
				this.notifyListener(false);
			}
		}
		
		return id;
	}

	protected Context getContext() {
		return context;
	}
	
	protected void showNotification() {
		UgcPublishManager.showNotification(this.context);
	}
}
