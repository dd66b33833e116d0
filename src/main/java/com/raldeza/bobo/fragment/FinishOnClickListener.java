/*
 * Finishes the recorder's activity when the button is pressed and passes zero to
 * overridePendingTransition so no exit animation plays. A detached fragment does nothing.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final RecorderFragment fragment;

    FinishOnClickListener(RecorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
            fragment.getActivity().overridePendingTransition(0, 0);
        }
    }
}
