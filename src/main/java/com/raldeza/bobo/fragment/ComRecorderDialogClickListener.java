/*
 * Handles a confirm click in the recorder's dialogs; the message id it was built with selects the
 * action.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

import com.raldeza.bobo.R;

class ComRecorderDialogClickListener implements DialogInterface.OnClickListener {
	final ComRecorderFragment	fragment;
	final int	messageId;

	ComRecorderDialogClickListener(ComRecorderFragment fragment, int messageId) {
		this.fragment = fragment;
		this.messageId = messageId;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The cancel message closes the activity without a transition and marks the fragment as
		// finishing.
		if (messageId == R.string.widget_message_cancel) {
			if (fragment.getActivity() != null) {
				fragment.getActivity().finish();
				fragment.getActivity().overridePendingTransition(0, 0);
			}
			// The flag is set even when the activity is gone, so the animation listener will not
			// try to finish it again.
			fragment.isFinish = true;
		} else if (messageId == R.string.message_record_to_text) {
			// The switch-to-text message needs the host activity to implement the record-comment
			// callback.
			if (fragment.getActivity() != null) {
				((ComRecorderFragment.OnRecordCommentListener) fragment.getActivity()).onTextBtnClick();
			}
		}
	}
}
