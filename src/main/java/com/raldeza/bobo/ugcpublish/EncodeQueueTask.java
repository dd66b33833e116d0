/*
 * Drains the service's process queue in a loop: each head item is announced to the manager and
 * encoded. It is handed to the upload thread when it is still the head, ready and not already
 * uploading, and is then removed. Each drain is followed by a one-second pause and a queue
 * refresh; the loop ends once the queue is found empty under processLock.
 */
package com.raldeza.bobo.ugcpublish;

import com.raldeza.calriren.encode.EncodeException;

class EncodeQueueTask implements Runnable {
	final UgcPublishService service;
	
	EncodeQueueTask(UgcPublishService service) {
		this.service = service;
	}
	
	public void run() {
		while(service.processRunning.get()) {
			boolean isEmpty = false;
			synchronized (service.processLock) {
				if (service.getProcessQueueSize() == 0) {
					isEmpty = true;
					service.processRunning.set(false);
					service.processThreadStarted.set(false);
					break;
				}
			}
			
			if (!isEmpty) {
				while (service.getProcessQueueSize() > 0 && service.processRunning.get()) {
					// Peeked rather than removed, so the item stays in processQueue while it
					// encodes; the finally block removes it.
					UgcItem item = service.peekProcessItem();
					if (item == null) break;
					
					//通知开始编码
					service.publishManager.onItemProcessing(item);
					
					try {
						if (service.processItem(item)) {
							//编码完成
							service.log("After process ugcItem: "
									+ item.getId() + ". Start to upload.");
							UgcItem nextItem = service.peekProcessItem();
							if (nextItem != null) {
								//只有完成编码的item在首位，并且准备好上传时，且不是正在提交的item
								//才继续处理
								if (item.equals(nextItem) 
									&& nextItem.isReadyForUpload()
									&& !nextItem.equals(service.uploadingItem)) {
										service.startUploadThread();
								}
							}
						}
					} catch(EncodeException ee) {
						//编码被中断
						service.log("====================Current Encoding Interrupted.=====================");
					} finally {
						//删除处理过的item
						synchronized(service.processQueue) {
							if (service.processQueue.size() > 0) {
								if (service.processQueue.get(0) != null
									&& service.processQueue.get(0).equals(item)) {
										service.processQueue.remove(0);
								}
							}
						}
					}
				}
				
				//处理完本次编码列表后再刷新编码队列
				service.sleepMillis(1000L);
				service.refreshProcessQueue();
			}
		}
		
		service.processThreadStarted.set(false);
		synchronized(service.processQueue) {
			service.processQueue.clear();
		}
		
		// Stops the service only when no upload thread is marked started; UploadQueueTask makes
		// the mirror check on processThreadStarted.
		if (!service.uploadThreadStarted.get()) {
			service.stopSelf();
		}
	}
}
