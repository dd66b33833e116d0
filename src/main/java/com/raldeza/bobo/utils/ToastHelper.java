/*
 * Shows toast messages through one process-wide instance that owns a single Toast built on the
 * application context. Every show variant ends in showText or showTextResource, which reset the
 * text and duration on that same Toast and show it again, so calls reuse one Toast object instead
 * of creating one each.
 */
package com.raldeza.bobo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * TOAST帮助类
 */
public class ToastHelper {
	private static ToastHelper instance;
	private Context context;
	private Toast toast;

	private ToastHelper(Context context) {
		this.context = context.getApplicationContext();
		toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
	}

	/**
	 * The first caller's context fixes the instance; contexts passed later are ignored.
	 */
	public static synchronized ToastHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ToastHelper(context);
		}
		return instance;
	}
	public void showTextResource(int resId, int duration) {
		toast.setText(resId);
		toast.setDuration(duration);
		toast.show();
	}

	public void showText(CharSequence text, int duration) {
		if (!TextUtils.isEmpty(text)) {
			toast.setText(text);
			toast.setDuration(duration);
			toast.show();
		}
	}

	public void show(CharSequence text, int duration) {
		showText(text, duration);
	}

	public void show(int resId, int duration) {
		showTextResource(resId, duration);
	}

	public void showToast(CharSequence text, int duration) {
		showText(text, duration);
	}

	public void showToast(int resId, int duration) {
		showTextResource(resId, duration);
	}

}
