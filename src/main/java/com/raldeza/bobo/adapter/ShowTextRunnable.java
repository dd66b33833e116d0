/*
 * Shows a short toast with fixed text, reading the adapter's context when it runs rather than when
 * it is created.
 */
package com.raldeza.bobo.adapter;

import android.widget.Toast;

import com.raldeza.bobo.utils.ToastHelper;

class ShowTextRunnable implements Runnable {
	final BaseFeedAdapter adapter;
	final String text;

	ShowTextRunnable(BaseFeedAdapter adapter, String text) {
		super();
		this.adapter = adapter;
		this.text = text;
	}

	@Override
	public void run() {
		ToastHelper.getInstance(adapter.mContext).showText(text,
				Toast.LENGTH_SHORT);
	}

}
