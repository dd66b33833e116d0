/*
 * Turns a Runnable into a dialog click handler. Any button it is attached to runs the stored
 * action, and a null action makes the click do nothing.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

class RunOnClickListener implements DialogInterface.OnClickListener {
    final Runnable action;
    final PublisherAdditionalInfoFragment fragment;

    RunOnClickListener(PublisherAdditionalInfoFragment fragment, Runnable action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action != null) {
            action.run();
        }
    }
}
