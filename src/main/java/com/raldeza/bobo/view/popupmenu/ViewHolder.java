/*
 * Caches a row's views in its tag, and icon stays null for DROPDOWN rows.
 */
package com.raldeza.bobo.view.popupmenu;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView icon;
	TextView label;
}
