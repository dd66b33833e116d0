/*
 * Runs after the user info fetch succeeds. It closes the tips dialog and replaces
 * SetNicknameActivity with SuggestFriendsActivity, passing on login_type, which defaults to 1 when
 * absent.
 */
package com.raldeza.bobo.activity;

import android.content.Intent;

class NavigateToSuggestRunnable implements Runnable
{
	final NicknameHandler handler;

    NavigateToSuggestRunnable(NicknameHandler nicknamehandler)
    {
		handler = nicknamehandler;
	}

	@Override
	public void run()
	{
		handler.activity.tipsDialog.dismissTips();
		Intent intent = new Intent(handler.activity, SuggestFriendsActivity.class);
		intent.putExtra("login_type", handler.activity.getIntent().getIntExtra("login_type", 1));
		// Finishing the nickname screen keeps it from staying on the back stack under the
		// suggestions screen.
		handler.activity.finish();
		handler.activity.startActivity(intent);
	}
}
