/*
 * Handles a click in a bind prompt. It runs the given action, then sets the fragment's mBindStatus
 * from the dialog title and logs a bind.click event tagged with that status and "publish".
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

import com.raldeza.bobo.R;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class BindDialogClickListener implements DialogInterface.OnClickListener {
    final int titleRes;
    final Runnable action;
    final PublisherAdditionalInfoFragment fragment;

    BindDialogClickListener(PublisherAdditionalInfoFragment fragment, Runnable action, int titleRes) {
        this.fragment = fragment;
        this.action = action;
        this.titleRes = titleRes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The action runs first, so it still sees the previous mBindStatus value.
        if (action != null) {
            action.run();
        }

        // The title resource tells the dialogs apart: only publisher_connect_to_fb_title maps to
        // "rr", and any other title maps to "wb".
        if (titleRes == R.string.publisher_connect_to_fb_title) {
            fragment.mBindStatus = "rr";

            StatisticsData staData = new StatisticsData();
            staData.identifier = "bind.click";
            staData.sample = 1;
            staData.value = 1;
            staData.extra1 = fragment.mBindStatus;
            staData.extra2 = "publish";
            StatisticsLogUtils.logAction(staData);

        } else {
            fragment.mBindStatus = "wb";

            StatisticsData staData = new StatisticsData();
            staData.identifier = "bind.click";
            staData.sample = 1;
            staData.value = 1;
            staData.extra1 = fragment.mBindStatus;
            staData.extra2 = "publish";
            StatisticsLogUtils.logAction(staData);
        }
    }
}
