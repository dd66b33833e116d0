package com.raldeza.bobo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.setting.SettingManager;

import java.util.ArrayList;
import java.util.List;

public class AppStoreUtils {
	public static void openAppStore(Activity activity) {
		SettingManager appSettings = SettingManager.getInstance();
		String url = appSettings.getNewVersionUrl();
		openWebUrl(activity, url);
	}

	/**
	 * 判断指定包名的应用是否已安装
	 * 
	 * @param packageName
	 *            包名
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		// Collects the name of every installed package and looks for an exact match, so a null or
		// unknown name gives false.
		List<PackageInfo> firstInstallList = pm.getInstalledPackages(0);

		List<String> mPackageName = new ArrayList<String>();
		if (firstInstallList != null) {
			for (int i = 0; i < firstInstallList.size(); i++) {
				String perName = firstInstallList.get(i).packageName;
				mPackageName.add(perName);
			}
		}

		return mPackageName.contains(packageName);
	}

	public static void openMarket(Activity activity) {
		String marketId = "com.android.vending";
		boolean hasGooglePlay = isPackageInstalled(activity, marketId);
		if (hasGooglePlay) {
			Intent googlePlay = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
			try {
				// If starting this component throws, for example when the activity doesn't exist,
				// the catch retries the same intent with a second class, and after that falls back
				// to the web URL.
				googlePlay.setClassName(marketId, "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
				activity.startActivity(googlePlay);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					googlePlay.setClassName(marketId, "com.android.vending.SearchAssetListActivity");
					activity.startActivity(googlePlay);
				} catch (Exception e1) {
					e1.printStackTrace();
					openWebUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
				}
			}
		} else {
			openWebUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		}
	}

	private static void openWebUrl(Context context, String webUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
		LogUtil.printDebugTag(" has installed google play------------------>", "false");

		// An empty list means no activity can show the URL, so the intent is never started; apart
		// from the debug log, nothing reports this to the caller.
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);

		// 这里存在一个极端情况就是有些用户浏览器被卸载，这样会出现上面获取的集合为空
		boolean isResolveInfo = list.size() > 0;
		if (isResolveInfo) {
			context.startActivity(intent);
			LogUtil.printDebugTag("AboutActivity  ", "Browser is available!");
		} else {
			LogUtil.printDebugTag("AboutActivity  ", "There is no browser!");
		}
	}
}
