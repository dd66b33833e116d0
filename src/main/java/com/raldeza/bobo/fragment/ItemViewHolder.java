/*
 * Holds one list item's icon and title views, both null until assigned.
 */
package com.raldeza.bobo.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	ImageView icon = null;
	TextView title = null;
}
