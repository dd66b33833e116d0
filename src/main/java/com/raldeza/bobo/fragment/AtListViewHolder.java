/*
 * Caches the child views of one mention row so the adapter can rebind a recycled row without
 * looking its views up again.
 */
package com.raldeza.bobo.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import calriren.views.RoundImageView;

class AtListViewHolder {
	ImageView	splitterView;

	TextView	titleView;

	RoundImageView	headView;
	TextView	userNameView;
	TextView	fullNameView;
}
