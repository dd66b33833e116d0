/*
 * Runnable that keeps the share listener that created it; run does nothing, so posting it has no
 * effect.
 */
package com.raldeza.bobo.activity;

class AuthFailRunnable implements Runnable {

    final ShareAuthListener shareListener;

    AuthFailRunnable(ShareAuthListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void run() {

    }

}
