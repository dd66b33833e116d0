package com.raldeza.bobo.activity;

import com.raldeza.bobo.app.SoundSNSApplication;
import com.raldeza.bobo.utils.AppUtil;

class ServerConfigResetTask implements Runnable {

    final ServerConfigActivity activity;

    ServerConfigResetTask(ServerConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Restarts the push service with a 3 s gap, blocking the calling thread meanwhile. If
        // interrupted, the start happens early.
        AppUtil.stopPushService(SoundSNSApplication.instance);

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        AppUtil.startPushService(SoundSNSApplication.instance);
    }
}
