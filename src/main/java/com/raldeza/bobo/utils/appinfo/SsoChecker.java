/*
 * Decides sign-on sharing support by scanning the installed packages for one fixed package name,
 * compared without regard to case. The first match is copied into an AppInfo, logged, and accepted
 * only when its versionCode is at least 3; with no match the answer is false.
 */
package com.raldeza.bobo.utils.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * 判断某个包是否支持sso
 *
 */
public class SsoChecker {
	/**
	 * 有新浪微博客户端，并且versionCode不小于3才支持sso去分享
	 */
	public static boolean isWeiboVersionSupported(Context context) {
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo packageInfo : packages) {
			if (packageInfo.packageName.equalsIgnoreCase("com.sina.weibo")) {
				AppInfo appInfo = new AppInfo();
				appInfo.name = packageInfo.applicationInfo.loadLabel(context.getPackageManager())
						.toString();
				appInfo.packageName = packageInfo.packageName;
				appInfo.versionName = packageInfo.versionName;
				appInfo.versionCode = packageInfo.versionCode;
				appInfo.icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
				appInfo.logInfo();
				return appInfo.versionCode >=3;
			}
		}
		return false;
	}


}
