/*
 * Closes the text-comment screen with a slide-down transition, but only for the cancel-comment
 * message and only while an activity is attached.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

import com.raldeza.bobo.R;

class ComTextCancelDialogListener implements DialogInterface.OnClickListener {
	final ComTextFragment	fragment;
	final int	messageId;

	ComTextCancelDialogListener(ComTextFragment fragment, int messageId) {
		this.fragment = fragment;
		this.messageId = messageId;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		if (fragment.getActivity() != null) {
			// Any other message id leaves the click without an effect.
			if (messageId == R.string.message_cancel_comment) {
				fragment.getActivity().finish();
				fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_bottom,
						R.anim.slide_out_to_bottom);
			}
		}
	}
}
