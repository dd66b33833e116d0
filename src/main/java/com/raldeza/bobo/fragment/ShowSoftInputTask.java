/*
 * A TimerTask that asks the input method to show the keyboard for the description field, so the
 * request can be scheduled after a delay.
 */
package com.raldeza.bobo.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowSoftInputTask extends TimerTask {
    final PublisherAdditionalInfoFragment fragment;

    ShowSoftInputTask(PublisherAdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Activity activity = fragment.getActivity();
        // A detached fragment has no activity to give the input method service, so the task then
        // does nothing.
        if (activity != null) {
            final InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(fragment.mDescEt, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
