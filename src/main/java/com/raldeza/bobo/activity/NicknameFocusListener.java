/*
 * Focus listener that shows the nickname_input hint only while the nickname field has focus and
 * clears it when focus leaves.
 */
package com.raldeza.bobo.activity;

import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;

class NicknameFocusListener implements android.view.View.OnFocusChangeListener
{
	final SetNicknameActivity activity;

    NicknameFocusListener(SetNicknameActivity setNicknameActivity)
    {
		activity = setNicknameActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			LogUtil.printDebug("SetNicknameActivity", "EditText  onfocus");
			// The hint text is read from resources again each time focus arrives.
			activity.nicknameEditText.setHint(activity.resources.getString(R.string.nickname_input));
			return;
		} else
		{
			activity.nicknameEditText.setHint("");
			return;
		}
	}
}
