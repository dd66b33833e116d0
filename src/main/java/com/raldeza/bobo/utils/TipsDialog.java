package com.raldeza.bobo.utils;

import android.app.Activity;
import android.content.Context;

/**
 * The one loading dialog shown at a time: show opens it over an activity with a tip, dismiss
 * closes it.
 */
public class TipsDialog {

	private static TipsDialog instance;

	private TipsDialogView view;

	public static synchronized TipsDialog getInstance() {
		if (instance == null) {
			instance = new TipsDialog();
		}
		return instance;
	}

	public void show(Context context, String tips) {
		dismiss();
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		view = new TipsDialogView(this, context);
		view.setTips(tips);
		view.show();
	}

	public void dismiss() {
		if (view != null) {
			try {
				view.dismiss();
			} catch (Exception e) {
				// The activity that owned the dialog is already gone.
			}
			view = null;
		}
	}

	public void dismissTips() {
		dismiss();
	}

	public void setMessage(String tips) {
		if (view != null) {
			view.setTips(tips);
		}
	}

	public void setTipsText(String tips) {
		setMessage(tips);
	}

	public void setProgress(int iconResId) {
		if (view != null) {
			view.setIconResource(iconResId);
		}
	}

	public void setTipsIcon(int iconResId) {
		setProgress(iconResId);
	}
}
