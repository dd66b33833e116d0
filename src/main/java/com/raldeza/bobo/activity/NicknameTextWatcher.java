/*
 * Text watcher that checks the nickname on every change. Valid text sets the rule text to the
 * normal hint color and enables done only within minLength..maxLength. Invalid text turns the rule
 * text red and disables done.
 */
package com.raldeza.bobo.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;

class NicknameTextWatcher implements TextWatcher
{
	final SetNicknameActivity activity;

    NicknameTextWatcher(SetNicknameActivity setNicknameActivity)
    {
		activity = setNicknameActivity;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// The length covers the whole current text, counted in UTF-16 chars, not the changed span
		// given by start, before and count.
		int i = s.toString().length();
		LogUtil.printDebug("SetNicknameActivity", "count : " + i);
		if (activity.isValidNickname(s.toString()))
		{
			LogUtil.printDebug("SetNicknameActivity", "input right ");
			activity.ruleTextView.setTextColor(activity.resources.getColor(R.color.nickname_hint_text));
			// Text that passes isValidNickname but is too short or too long keeps the rule text in
			// the normal color, yet still disables the done button.
			if (i < activity.minLength || i > activity.maxLength)
			{
				activity.disableDoneButton();
			} else
			{
				activity.enableDoneButton();
			}
		} else
		{
			LogUtil.printDebug("SetNicknameActivity", "input wrong ");
			activity.ruleTextView.setTextColor(activity.resources.getColor(R.color.red));
			activity.disableDoneButton();
		}
	}
}
