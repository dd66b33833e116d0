/*
 * Runnable that calls DirectoryPaths.initDirectories with the splash activity's application
 * context and the flag given at construction.
 */
package com.raldeza.bobo.activity;

import com.plugin.common.utils.files.DirectoryPaths;

/**
 * Splash initialization task
 */
class SplashInitTask implements Runnable {

    final BoBoSplashActivity activity;

    final boolean flag;

    SplashInitTask(BoBoSplashActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        DirectoryPaths.initDirectories(this.activity.getApplicationContext(), this.flag);
    }

}
