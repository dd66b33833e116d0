/*
 * A dialog click handler with an empty body, so pressing its button only lets the dialog close.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final RecorderFragment fragment;

    NoOpClickListener(RecorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
