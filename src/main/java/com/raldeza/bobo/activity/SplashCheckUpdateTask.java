/*
 * Runnable that asks the server whether a newer app build exists, sending the splash activity's
 * versionCode, sdkVersion and OS type 1, and records the answer in the activity's settings. A null
 * response, a null version object or a null version code each store hasNewVersion as false.
 * Otherwise the code, download URL, release log and upgrade type go into activity fields and then
 * into settings. The activity's handler then gets message 10 or 11 five seconds later, depending
 * on the upgrade type. Any exception is only logged.
 */
package com.raldeza.bobo.activity;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.api.sys.CheckUpdateBuilder;
import com.raldeza.bobo.api.sys.SYSCheckUpdateResponse;

/**
 * Runnable to check for updates.
 */
class SplashCheckUpdateTask implements Runnable {
    final BoBoSplashActivity activity;

    SplashCheckUpdateTask(BoBoSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SYSCheckUpdateResponse r;
        try {
            LogUtil.printDebugTag("SplashActivity", "checkrunable---------->get in");
            LogUtil.printDebugTag("SplashActivity", "currentVersionCode  ---------->" + this.activity.versionCode);
            LogUtil.printDebugTag("SplashActivity", "osVersion ------------> " + this.activity.sdkVersion);
            LogUtil.printDebugTag("SplashActivity", "os type:-------> 1");
            r = InternetClient.execute(this.activity.getApplicationContext(), new CheckUpdateBuilder(
                    this.activity.versionCode, // 1
                    // current
                    // version
                    this.activity.sdkVersion, // 2 sdk version
                    1) // 3 os type
                    .getRequest());
            if (r != null) {
                LogUtil.printDebugTag("SplashActivity", "" + r);
                if (r.version == null) {
                    LogUtil.printDebugTag("SplashActivity", "r.version is null.  This is impossible");
                    this.activity.settings.setHasNewVersion(false);
                } else {
                    if (null != r.version) {
                        // The returned version code is kept in deviceId and decides the branch
                        // below; null means there is no update to offer.
                        this.activity.deviceId = r.version.versionCode;
                        if (null == this.activity.deviceId) {
                            LogUtil.printDebugTag("SplashActivity",
                                    "r.version.versionCode is null"
                                            + "，there is not new version");
                            this.activity.settings.setHasNewVersion(false);
                        } else {
                            // Download URL, upgrade type and release log are stored on the
                            // activity first and then copied into settings from those fields.
                            this.activity.lastVersion = r.version.downloadUrl;
                            this.activity.retryCount = r.version.upgradeType;
                            this.activity.errorMessage = r.version.releaseLog;
                            this.activity.settings.setHasNewVersion(true);
                            this.activity.settings.setNewVersionCode(this.activity.deviceId);
                            this.activity.settings.setNewVersionUrl(this.activity.lastVersion);
                            // The release log is first set from pendingMessage, then replaced
                            // below by the server's release log when that is non-null, so the
                            // server text wins.
                            this.activity.settings.setReleaseLog(this.activity.pendingMessage);
                            this.activity.settings.setUpgradeType(this.activity.retryCount);

                            if (this.activity.errorMessage != null) {
                                this.activity.settings.setReleaseLog(this.activity.errorMessage);
                            }

                            // The upgrade type picks the delayed message: 0 sends what 10 and 1
                            // sends what 11, both after 5000 ms. Any other value sends nothing,
                            // although settings are already updated.
                            if (this.activity.retryCount == 0) {
                                this.activity.handler.sendEmptyMessageDelayed(10, 5000);
                            } else if (this.activity.retryCount == 1) {
                                this.activity.handler.sendEmptyMessageDelayed(11, 5000);
                            }

                            LogUtil.printDebugTag("SplashActivity", "new VersionCode------------------->"
                                    + this.activity.deviceId);
                            LogUtil.printDebugTag("SplashActivity", "downloadurl------------------------>"
                                    + r.version.downloadUrl);
                            LogUtil.printDebugTag("SplashActivity", "upgrateType------------------------>"
                                    + r.version.upgradeType);
                            LogUtil.printDebugTag("SplashActivity", "result"
                                    + "---------------------------->" + "There is new version");
                        }
                    }
                }
            } else {
                LogUtil.printDebugTag("SplashActivity", "-------------------------" + "r : "
                        + null + "------------------->");
                // A missing response counts as no new version.
                this.activity.settings.setHasNewVersion(false);
            }

        } catch (Exception e) {

            // Failures are only logged, so settings keep whatever update state they held before
            // this run.
            this.activity.logMessage(" NetWork Exception:" + e.getMessage());
        }
    }

}
