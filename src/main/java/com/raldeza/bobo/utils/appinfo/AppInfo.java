/*
 * Holds one installed package's label, package name, version name, version code and icon as public
 * fields, starting from empty strings, zero and null, and logs the first four under the "app" tag.
 */
package com.raldeza.bobo.utils.appinfo;

import android.graphics.drawable.Drawable;

import com.plugin.common.utils.LogUtil;

/**
 * 代表一个app的信息
 */
public class AppInfo {

	public String name = "";
	public String packageName = "";
	public String versionName = "";
	public int versionCode = 0;
	public Drawable icon = null;

	public void logInfo() {
		LogUtil.printDebugTag("app", "Name:" + name + " Package:" + packageName);
		LogUtil.printDebugTag("app", "Name:" + name + " versionName:" + versionName);
		LogUtil.printDebugTag("app", "Name:" + name + " versionCode:" + versionCode);
	}
}
