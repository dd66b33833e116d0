/*
 * Reports the outcome of a renren or weibo bind started from the widget. Failures become toasts.
 * Success marks the platform shared, refreshes its icon and logs a bind statistic. Platform 1
 * takes the renren path and platform 2 the weibo path.
 */
package com.raldeza.bobo.appwidget;

import android.widget.Toast;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.auth.AuthCallback;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.utils.AppUtil;

class SnsBindListener
  implements AuthCallback
{
  final WidgetPublisherActivity activity;

  SnsBindListener(WidgetPublisherActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAlreadyBound(int platform)
  {
    // Error texts come from AppUtil.ErrorMessages under sns.connect by code: -2 here, -1 on
    // connect failure, -3 when the token is used and -100 when illegal. A duration of 0 is
    // Toast.LENGTH_SHORT.
    this.activity.toastManager.show(AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -2), 0);
  }

  @Override
  public void onAuthorizeFailed(int platform)
  {
    // Platform 1 shows authorize_fail_fb, and platform 2 falls out of the switch to
    // authorize_fail_tw; other platforms show nothing.
    switch (platform)
    {
    default:
      return;
    case 1:
      this.activity.toastManager.show(R.string.authorize_fail_fb, Toast.LENGTH_SHORT);
      return;
    case 2:
    }
    this.activity.toastManager.show(R.string.authorize_fail_tw, Toast.LENGTH_SHORT);
  }

  @Override
  public void onCanceled(int platform)
  {
  }

  @Override
  public void onConnectFailed(int platform)
  {
    this.activity.toastManager.show(AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -1), 0);
  }

  @Override
  public void onIllegal(int platform)
  {
    this.activity.toastManager.show(AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -100), 0);
  }

  @Override
  public void onNetworkError(int platform, int code, String message, String detail)
  {
    // The code, message and detail are not shown; only the generic error_tips text is.
    this.activity.toastManager.show(AppUtil.ErrorMessages.getMessage("error_tips"), 0);
  }

  @Override
  public void onSuccess(int platform)
  {
    switch (platform)
    {
    case 1:
      this.activity.renrenShared = true;
      this.activity.updateRenrenIcon();
      StatisticsData renrenData = new StatisticsData();
      renrenData.identifier = "bind";
      renrenData.value = 1;
      renrenData.extra1 = "rr";
      renrenData.extra2 = "publish";
      renrenData.extra3 = "widget";
      // logActionInTime takes the activity as context, unlike the plain logAction used by the
      // share click tasks.
      StatisticsLogUtils.logActionInTime(this.activity, renrenData);
      break;
    case 2:
      this.activity.weiboShared = true;
      this.activity.updateWeiboIcon();
      StatisticsData weiboData = new StatisticsData();
      weiboData.identifier = "bind";
      weiboData.value = 1;
      weiboData.extra1 = "wb";
      weiboData.extra2 = "publish";
      weiboData.extra3 = "widget";
      StatisticsLogUtils.logActionInTime(this.activity, weiboData);
      break;
    default:
      break;
    }
  }

  @Override
  public void onTokenUpdateFailed(int platform)
  {
  }

  @Override
  public void onTokenUsed(int platform)
  {
    this.activity.toastManager.show(AppUtil.ErrorMessages.getMessage("error_tips", "sns.connect", -3), 0);
  }
}
