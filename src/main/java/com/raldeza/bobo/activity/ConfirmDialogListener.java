package com.raldeza.bobo.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that sends the user on by calling goToMain on SuggestFriendsActivity,
 * whichever button index is passed.
 */
class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener
{
	final SuggestFriendsActivity activity;

    ConfirmDialogListener(SuggestFriendsActivity suggestFriendsActivity)
    {
		activity = suggestFriendsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.goToMain();
	}
}
