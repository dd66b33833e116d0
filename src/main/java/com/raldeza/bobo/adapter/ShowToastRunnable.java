/*
 * Shows a short toast from a string resource, reading the adapter's context when it runs rather
 * than when created.
 */
package com.raldeza.bobo.adapter;

import android.widget.Toast;

import com.raldeza.bobo.utils.ToastHelper;

class ShowToastRunnable implements Runnable {
	final BaseFeedAdapter adapter;
	final int resId;

	ShowToastRunnable(BaseFeedAdapter adapter, int resId) {
		this.adapter = adapter;
		this.resId = resId;
	}

	@Override
	public void run() {
		ToastHelper.getInstance(adapter.mContext).showTextResource(resId,
				Toast.LENGTH_SHORT);
	}

}
