/*
 * Looks up the signing certificates of a fixed package name through the application's
 * PackageManager. Each certificate, numbered from 1 and shown with its hash code, goes to a debug
 * log call. The method returns 0 in every case, including when the package is not found.
 */
package com.plugin.common.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.raldeza.bobo.app.SoundSNSApplication;

public class SignatureLogger {

	public static int logSignatures() {

		PackageManager pm = SoundSNSApplication.instance.getPackageManager();
		int matchingSigCount = 0;
		try {
			// Extract the package
			PackageInfo pkgInfo = pm.getPackageInfo("com.raldeza.bobo",
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = pkgInfo.signatures;
			// Log each signature
			for (Signature sig : signatures) {
				matchingSigCount++;

				LogUtil.printDebugTag("MAIN-ACTIVITY", matchingSigCount
						+ " : " + sig.toString() + " hashCode="
						+ sig.hashCode());
			}
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
		return 0;

	}
}
