/*
 * Copies display metrics, the status bar height, a decode size limit, the model and release string
 * and the app's version code into public fields, all in the constructor; nothing refreshes them
 * later.
 */
package com.raldeza.bobo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen and build facts read once at start.
 */
public class DeviceInfo {
	/** Scale of dp to px, e.g. 1.5 on a 240 dpi screen. */
	public float density;
	public int densityDpi;
	public int width;
	public int height;
	public int screenHeight;
	public int statusBarHeight;
	public int maxDecodeSize;
	public String buildCode;
	public String buildInfo;
	public String extraVersionInfo;

	public DeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		densityDpi = dm.densityDpi;
		width = dm.widthPixels;
		height = dm.heightPixels;
		screenHeight = dm.heightPixels;
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Uses the platform's status_bar_height dimension when it exists, else 25 dp rounded:
		// density 2.0 gives 50 px, and 1.5 gives 38 px.
		statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : (int) (25 * density + 0.5f);
		// The longer screen side, e.g. 1920 on a 1080 by 1920 display.
		maxDecodeSize = Math.max(width, height);
		buildInfo = Build.MODEL + " " + Build.VERSION.RELEASE;
		extraVersionInfo = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			buildCode = String.valueOf(info.versionCode);
		} catch (Exception e) {
			buildCode = "";
		}
	}
}
