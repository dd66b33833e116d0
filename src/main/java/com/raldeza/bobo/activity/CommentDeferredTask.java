/*
 * Runnable that shows the comment activity's filter fragment, but only if the activity's
 * fragmentState is still 0 when the task finally runs.
 */
package com.raldeza.bobo.activity;

class CommentDeferredTask implements Runnable {
    final CommentActivity activity;

    CommentDeferredTask(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.fragmentState == 0) {
            this.activity.showFilterFragment();
        }
    }
}
