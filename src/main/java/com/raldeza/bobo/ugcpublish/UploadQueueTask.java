/*
 * Runs one upload pass for the service: while uploading is on and the network is up, it polls
 * items off the upload queue one by one and submits each through a task from UgcTaskFactory. A
 * skip, a failed or throwing submit, or lost network ends the pass, which then pauses one second.
 * If this thread is still the service's upload thread at the end, it clears the queue, resets the
 * manager's uploading flag and stops the service when encoding is idle.
 */
package com.raldeza.bobo.ugcpublish;

import com.raldeza.bobo.utils.NetworkUtils;

class UploadQueueTask implements Runnable {
	final UgcPublishService service;
	
	UploadQueueTask(UgcPublishService service) {
		this.service = service;
	}
	
	public void run() {
		try {
			if (this.service.uploadRunning.get()	&& NetworkUtils.isNetworkAvailable(this.service.getApplicationContext())) {
				synchronized (this.service.uploadLock) {
					// An empty queue clears both flags and returns at once, skipping the pause;
					// the finally block still runs.
					if (this.service.uploadQueue.size() == 0) {
						this.service.uploadRunning.set(false);
						this.service.uploadThreadStarted.set(false);
						return;
					}
				}

				int size;
				synchronized (this.service.uploadQueue) {
					size = this.service.uploadQueue.size();
				}
				
				while (size > 0) {
					synchronized(this.service.uploadQueue) {
						// Stored on the service so EncodeQueueTask does not start an upload for
						// the item being sent.
						this.service.uploadingItem = this.service.uploadQueue.poll();
					}
					
					if (this.service.uploadingItem == null) break;
					service.log("[[Start to upload ugc item]]===>" + this.service.uploadingItem.toString());
					if (this.service.uploadRunning.get()
						&& NetworkUtils.isNetworkAvailable(this.service.getApplicationContext())) {
						UgcRequestProxy task = UgcTaskFactory.createTask(this.service.getApplicationContext(), this.service.uploadingItem);
						if (task == null) {
							//没有可用的发布任务，跳过此item
							this.service.publishManager.onItemSkipped(this.service.uploadingItem);
							break;
						}
						
						try {
							if (task.submit(this.service.publishManager, this.service.uploadingItem)) {
								synchronized (this.service.uploadQueue) {
									size = this.service.uploadQueue.size();
								}
								
								continue;
							} else {
								break;
							}
						} catch (UgcRequestException e) {
							this.service.log("Exception occured when publish. error code = "
									+ e.getErrorCode());
							break;
						} finally {
							// Pcm and source files go after every attempt, whether it succeeded,
							// failed or threw; the mp3 is kept.
							if (this.service.uploadingItem != null) {
								FileDeleter.deleteFiles(
									this.service.uploadingItem.getPcmPath(),
									this.service.uploadingItem.getSourceFilePath()
								);
							}
						}
					} else {
						break; //in case that upload stopped or network not available anymore
					}
				}
			}
			
			this.service.uploadThreadStarted.set(false);
			//下次发布前暂停一下
			this.service.sleepMillis(1000L);
		} finally {
			synchronized (this.service.uploadLock) {
				// A pass started during the pause owns the queue, the uploading flag and the
				// service from then on, and ends them itself.
				if (this.service.uploadThread == Thread.currentThread()) {
					synchronized(this.service.uploadQueue) {
						this.service.uploadQueue.clear();
					}
			
					// Runs on every exit path of the latest pass, exceptions included.
					UgcPublishManager.getInstance(
						this.service.getApplicationContext())
							.setUploading(false);
			
					if (!this.service.processThreadStarted.get()) {
						this.service.stopSelf();
					}
				}
			}
		}
	}
}
