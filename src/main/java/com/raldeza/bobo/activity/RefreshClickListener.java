/*
 * Refresh click that starts the loading animation on the button, disables it so repeat taps do
 * nothing, and sends message 2 to the activity's handler.
 */
package com.raldeza.bobo.activity;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener
{
	final SuggestFriendsActivity activity;

    RefreshClickListener(SuggestFriendsActivity suggestFriendsActivity)
    {
		activity = suggestFriendsActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.refreshButton.startAnimation(activity.loadingAnimation);
		activity.refreshButton.setEnabled(false);
		activity.handler.sendEmptyMessage(2);
	}
}
