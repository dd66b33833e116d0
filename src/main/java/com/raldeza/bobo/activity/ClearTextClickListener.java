/*
 * Click listener that empties the nickname field; setText also fires any TextWatcher attached to
 * that field.
 */
package com.raldeza.bobo.activity;

import android.view.View;

class ClearTextClickListener implements android.view.View.OnClickListener
{
	final SetNicknameActivity activity;

    ClearTextClickListener(SetNicknameActivity setNicknameActivity)
    {
		activity = setNicknameActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.nicknameEditText.setText("");
	}
}
