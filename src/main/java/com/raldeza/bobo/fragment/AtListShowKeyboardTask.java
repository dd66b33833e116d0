/*
 * Runs on a timer to ask the input method to show the soft keyboard for the fragment's text field.
 */
package com.raldeza.bobo.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class AtListShowKeyboardTask extends TimerTask {
	final AtListFragment	fragment;

	AtListShowKeyboardTask(final AtListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final Activity activity = fragment.getActivity();
		// Does nothing once the fragment is detached from its activity, because there is then no
		// context to get the input service from.
		if (activity != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(fragment.mDescEt, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
