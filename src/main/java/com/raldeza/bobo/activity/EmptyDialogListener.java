package com.raldeza.bobo.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener whose click does nothing, so pressing the button has only the dialog's
 * own default effect; the stored activity is never read.
 */
class EmptyDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final SuggestFriendsActivity activity;

    EmptyDialogListener(SuggestFriendsActivity suggestFriendsActivity)
    {
		activity = suggestFriendsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
