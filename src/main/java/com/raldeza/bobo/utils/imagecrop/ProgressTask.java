/*
 * Runs one piece of work off the main thread while a progress dialog shows, registering itself
 * with the activity as a TaskCallback so the activity can hide, show or finish it. run posts
 * finishedCallback from a finally block, so it is queued even when the work throws; onFinished
 * runs it at once and removes any queued copy so it does not run again.
 */
package com.raldeza.bobo.utils.imagecrop;

import android.app.ProgressDialog;
import android.os.Handler;

class ProgressTask extends TaskCallback implements Runnable {
	final BaseActivity activity;
	final ProgressDialog progressDialog;
	private final Runnable work;
	private final Handler handler;
	private final Runnable finishedCallback;

	public ProgressTask(BaseActivity activity, Runnable work, ProgressDialog progressDialog, Handler handler) {
		finishedCallback = new FinishRunnable(this);
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.work = work;
		this.activity.addTaskCallback(this);
		this.handler = handler;
	}

	@Override
	public void onFinished(BaseActivity activity) {
		finishedCallback.run();
		handler.removeCallbacks(finishedCallback);
	}

	@Override
	public void onHide(BaseActivity activity) {
		progressDialog.hide();
	}

	@Override
	public void onShow(BaseActivity activity) {
		progressDialog.show();
	}

	@Override
	public void run() {
		try {
			work.run();

		} finally {
			handler.post(finishedCallback);
		}
	}

}
