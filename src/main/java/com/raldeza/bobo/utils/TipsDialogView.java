/*
 * Builds a title-less dialog with a transparent window over the tips layout, whose icon plays a
 * frame animation until setIconResource puts in another image. setTips fills or hides the text
 * line.
 */
package com.raldeza.bobo.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.bobo.R;

class TipsDialogView extends Dialog implements android.view.View.OnClickListener {
	final TipsDialog tipsDialog;
	ImageView progressIcon;

	TipsDialogView(TipsDialog tipdialog, Context context) {
		super(context, R.style.tips_dialog);
		tipsDialog = tipdialog;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.tips_layout);
		progressIcon = (ImageView) findViewById(R.id.progress_icon);
		progressIcon.setImageResource(R.drawable.big_loading_anim_icon);
		// The cast requires big_loading_anim_icon to be a frame-animation drawable; any other
		// drawable type throws ClassCastException here.
		AnimationDrawable progressIconAnim = (AnimationDrawable) progressIcon.getDrawable();
		progressIconAnim.start();

	}

	void setIconResource(int iconResId) {
		// The new image replaces the animated drawable as the view's content.
		progressIcon.clearAnimation();
		progressIcon.setImageResource(iconResId);
	}

	void setTips(String tips) {
		TextView tipsView = (TextView) findViewById(R.id.tips);
		// Null or empty tips hide the text view. A later non-empty call sets the text and makes it
		// visible again.
		if (!TextUtils.isEmpty(tips)) {
			tipsView.setText(tips);
			tipsView.setVisibility(View.VISIBLE);
		} else {
			tipsView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
	}
}
