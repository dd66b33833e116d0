/*
 * Base plumbing for feed list adapters: it holds an optional context and an untyped data object,
 * starts activities from that context, runs work on a pooled background thread, and posts toast
 * runnables to one static handler shared by every instance. Teardown goes through detach or
 * release, both of which run the onRelease hook, while refreshAll re-notifies the list and then
 * calls onAttach so subclasses can register listeners again.
 */
package com.raldeza.bobo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;

import utils.common.SystemService;

public abstract class BaseFeedAdapter extends BaseAdapter {

	public BaseFeedAdapter() {
		super();
	}

	Context mContext;
	protected Object mData = null;
	/**
	 * Static, so all adapters post onto one handler, bound to the looper of the thread that first
	 * loads this class.
	 */
	static final Handler mMainHandler = new Handler();

	public void setData(Object data) {
		this.mData = data;
	}

	protected void setContext(Context context) {
		this.mContext = context;
	}

	protected Context getContext() {
		// Falls back to the application object once detach has cleared mContext.
		return mContext != null ? mContext : SystemService.sApplication;
	}

	protected <T extends Activity> void startActivity(Class<T> clazz) {
		Intent i = new Intent(mContext, clazz);
		mContext.startActivity(i);
	}

	protected <T extends Activity> void startActivityWith(Intent i,
			Class<T> clazz) {
		LogUtil.printWarning("profile", "start activity " + mContext);
		i.setClass(mContext, clazz);
		mContext.startActivity(i);
	}

	protected void onAttach() {

	}

	public void runInBackground(Runnable r) {
		CustomThreadPool.getInstance().execute(new CancellableRunnable(r));
	}

	public void showText(String text) {
		ShowTextRunnable sttr = new ShowTextRunnable(this, text);
		postUnique(sttr);
	}

	public void showToast(int resId) {
		ShowToastRunnable strr = new ShowToastRunnable(this, resId);
		postUnique(strr);
	}

	protected void onRelease() {

	}

	public void detach() {
		// The context is dropped before onRelease runs, so the hook sees a detached adapter and
		// getContext returns the application.
		mContext = null;
		onRelease();
	}

	public void release() {
		onRelease();
	}

	public void refreshAll() {
		superNotifyDataSetChanged();
		onAttach();
	}

	public void onPause() {

	}

	void postRunnable(Runnable r, long delay) {
		// Removing r first replaces a pending copy of the same instance, so it runs once per delay
		// instead of stacking.
		mMainHandler.removeCallbacks(r);
		mMainHandler.postDelayed(r, delay);
	}

	void postUnique(Runnable r) {
		// removeCallbacks matches by instance, so only a re-post of the same runnable is
		// collapsed; each showText builds a new runnable, so distinct texts all show.
		mMainHandler.removeCallbacks(r);
		mMainHandler.post(r);
	}

	public void refresh() {
		this.notifyDataSetChanged();
	}

	public void superNotifyDataSetChanged() {
		LogUtil.printWarning("play", "superNotifyDataSetChanged " + mData);
		// Calls BaseAdapter directly, bypassing any subclass override of notifyDataSetChanged such
		// as a throttled one.
		super.notifyDataSetChanged();
	}

}
