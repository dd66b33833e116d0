/*
 * Callback reporting a view together with its new checked state.
 */
package com.raldeza.bobo.view;

import android.view.View;

public interface OnChangedListener {
    public void OnChanged(View v, boolean checkState);
}
