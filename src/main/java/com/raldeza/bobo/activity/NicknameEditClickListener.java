/*
 * Click listener on the nickname field. It shows the clear icon on okImageView and makes it
 * clickable, then enables the done button only if the current length lies within
 * minLength..maxLength, both ends included.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;

class NicknameEditClickListener implements android.view.View.OnClickListener
{
	final SetNicknameActivity activity;

    NicknameEditClickListener(SetNicknameActivity setNicknameActivity)
    {
		activity = setNicknameActivity;
	}

	@Override
	public void onClick(View v)
	{
		LogUtil.printDebug("SetNicknameActivity", "EditText  onClick");
		activity.okImageView.setVisibility(View.VISIBLE);
		activity.okImageView.setClickable(true);
		activity.okImageView.setBackgroundResource(R.drawable.set_nickname_clear);
		int i = activity.nicknameEditText.getText().toString().length();
		// For example, with minLength 2 and maxLength 10, lengths 2 through 10 enable the button,
		// while 1 or 11 disable it.
		if (i < activity.minLength || i > activity.maxLength)
		{
			activity.disableDoneButton();
			return;
		} else
		{
			activity.enableDoneButton();
			return;
		}
	}
}
