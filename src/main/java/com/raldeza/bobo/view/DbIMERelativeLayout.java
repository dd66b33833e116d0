/*
 * Detects the soft keyboard from layout resizes: a height below the display height minus the
 * window's visible top offset reports the keyboard as shown, and any other height reports it
 * hidden.
 */
package com.raldeza.bobo.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.plugin.common.utils.LogUtil;

/**
 * 监听软键盘弹起
 */
public class DbIMERelativeLayout extends RelativeLayout {
	
	private WindowManager windowManager = null;
	private SoftInputListener softKeyboardListener;
	private int visibleTopOffset = 0;

	public DbIMERelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.windowManager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);   
	}
	
	private void logDebug(String text) {
		if (!TextUtils.isEmpty(text)) {
			LogUtil.printDebugTag("DbIMERelativeLayout", text);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int deviceHeight = windowManager.getDefaultDisplay().getHeight();
		// Measured on the first resize and cached; a zero reading is retried on the next call.
		if (visibleTopOffset == 0) {
	        Rect r = new Rect();
	        this.getWindowVisibleDisplayFrame(r);
	        visibleTopOffset = r.top;
		}
		int visibleHeight = (deviceHeight - visibleTopOffset);
		// Example: display 1920 and offset 72 give 1848; a height of 1100 reports shown with
		// (1848, 1100). A callback fires on every size change, not only on transitions, and only
		// when a listener is set.
		if (h < visibleHeight) {
			if (softKeyboardListener != null) {
				logDebug("SoftInputMethod is Shown >>>>>>");
				softKeyboardListener.onSoftInputMethodShown(visibleHeight, h);
			}
		} else {
			if (softKeyboardListener != null) {
				logDebug("SoftInputMethod is Hidden <<<<<<");
				softKeyboardListener.onSoftInputMethodHidden(visibleHeight, h);
			}
		}
	}
	
	public void setSoftKeyboardStatusListener(SoftInputListener listener) {
		this.softKeyboardListener = listener;
	}
}
