/*
 * Fetches user info through AppUtil and reports the outcome to the nickname handler. It sends 20
 * on success, which leads to the done tips and navigation, or 21 on failure, which only dismisses
 * the tips.
 */
package com.raldeza.bobo.activity;

import com.raldeza.bobo.utils.AppUtil;

class NetworkCheckRunnable implements Runnable
{
	final SetNicknameActivity activity;

    NetworkCheckRunnable(SetNicknameActivity setNicknameActivity)
    {
		activity = setNicknameActivity;
	}

	@Override
	public void run()
	{
		if (AppUtil.fetchUserInfo(activity))
		{
			activity.handler.sendEmptyMessage(20);
			return;
		} else
		{
			activity.handler.sendEmptyMessage(21);
			return;
		}
	}
}
