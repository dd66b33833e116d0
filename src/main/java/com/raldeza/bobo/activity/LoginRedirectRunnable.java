package com.raldeza.bobo.activity;

import android.content.Intent;
import android.widget.Toast;

import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.ToastHelper;

class LoginRedirectRunnable implements Runnable
{
	final SplashStartupTask owner;

    LoginRedirectRunnable(SplashStartupTask splashstartuptask)
    {
		owner = splashstartuptask;
	}

	@Override
	public void run()
	{
		// Shows the login error and clears stored login info. homeIntent is set to the login
		// screen before message 0 is sent after 3000 ms.
		ToastHelper.getInstance(owner.activity).showText(AppUtil.ErrorMessages.getMessage("error_tips", "user.login", -100), Toast.LENGTH_SHORT);
		owner.activity.settings.clearLoginData();
		owner.activity.homeIntent = new Intent(owner.activity, LoginActivity.class);
		owner.activity.handler.sendEmptyMessageDelayed(0, 3000L);
	}
}
