/*
 * Binder exposing the service and a weak reference to a supplied object, so the binder does not
 * keep that object alive; release clears the reference.
 */
package com.raldeza.bobo.push;

import android.os.Binder;

import java.lang.ref.WeakReference;

public class PushBinder<S> extends Binder {
	final PushService service;
	private WeakReference<S> reference;

	public PushBinder(PushService service, Object reference) {
		super();
		this.service = service;
		this.reference = new WeakReference<S>((S) reference);
	}

	public void release() {
		if (reference != null) {
			reference.clear();
			reference = null;
		}
	}
	
}
