/*
 * Handler on a given Looper that updates SetNicknameActivity from numeric message codes. Negative
 * codes report a rejected nickname: -3 illegal, -2 duplicate, -1 failed; each closes the tips
 * dialog and shows a toast. Code 0 accepts the nickname and stores it in SettingManager. Codes 20
 * and 21 are the success and failure that NetworkCheckRunnable sends after fetching user info.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

class NicknameHandler extends Handler
{
	final SetNicknameActivity activity;

    public NicknameHandler(SetNicknameActivity setNicknameActivity, Looper looper)
    {
		super(looper);
		activity = setNicknameActivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case -3:
			activity.tipsDialog.dismissTips();
			activity.viewHelper.showTextResource(R.string.nickname_illegal, Toast.LENGTH_SHORT);
			break;

		// For a duplicate name, the ok icon shows the disabled image and stops taking clicks, and
		// the done button is disabled.
		case -2:
			activity.tipsDialog.dismissTips();
			activity.okImageView.setBackgroundResource(R.drawable.set_nickname_disable);
			activity.okImageView.setVisibility(View.VISIBLE);
			activity.okImageView.setClickable(false);
			activity.disableDoneButton();
			activity.viewHelper.showTextResource(R.string.nickname_dup, Toast.LENGTH_SHORT);
			break;

		case -1:
			activity.tipsDialog.dismissTips();
			activity.viewHelper.showTextResource(R.string.nickname_complete_fail, Toast.LENGTH_SHORT);
			break;

		case 0:
			// obj must hold the accepted nickname; a null obj throws NullPointerException here.
			LogUtil.printDebug("SetNicknameActivity", "msg.toString() = " + message.obj.toString());
			SettingManager.getInstance().setUserName(message.obj.toString());
			// The user status becomes 1 and the duplicate flag is cleared before the register
			// statistic is logged with snsType and from.
			SettingManager.getInstance().setUserStatus(1);
			SettingManager.getInstance().setUserNameDup(false);
			StatisticsData statisticsData = new StatisticsData();
			statisticsData.identifier = "register";
			statisticsData.value = 1;
			statisticsData.extra1 = activity.snsType;
			statisticsData.extra2 = activity.from;
			StatisticsLogUtils.logAction(statisticsData);
			activity.okImageView.setBackgroundResource(R.drawable.set_nickname_aviliable);
			activity.okImageView.setVisibility(View.VISIBLE);
			activity.okImageView.setClickable(false);
			activity.enableDoneButton();
			// checkDuplicate runs only after the ok icon shows the available image and the done
			// button is enabled.
			activity.checkDuplicate();
			break;

		case 20:
			activity.tipsDialog.setTipsText(activity.getString(R.string.done));
			activity.tipsDialog.setTipsIcon(R.drawable.tips_done);
			// The tips dialog shows the done text and icon for 500 ms before
			// NavigateToSuggestRunnable closes it and moves on.
			postDelayed(new NavigateToSuggestRunnable(this), 500L);
			break;

		case 21:
			activity.tipsDialog.dismissTips();
			break;

		// Code 23 only closes the tips dialog, the same as 21.
		case 23:
			activity.tipsDialog.dismissTips();
			break;

		default:
			break;
		}
	}
}
