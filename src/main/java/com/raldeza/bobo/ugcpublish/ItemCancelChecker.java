/*
 * Lets encoding continue only while its item is still in the service's processQueue, checked under
 * that queue's lock; a null item always stops it.
 */
package com.raldeza.bobo.ugcpublish;

import com.raldeza.calriren.encode.CancelCheck;

class ItemCancelChecker
implements CancelCheck {
	final UgcPublishService service;
	private UgcItem item = null;

	public ItemCancelChecker(UgcPublishService service, UgcItem item) {
		this.service = service;
		this.item = item;
	}

	@Override
	public boolean shouldContinue() {
		if (this.item != null) {
			synchronized (this.service.processQueue) {
				if (this.service.processQueue.contains(this.item))
					return true;
			}
		}

		return false;
	}
}
