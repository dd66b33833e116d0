package com.raldeza.bobo.adapter;

/**
 * One instance per adapter. It is posted only while ready, so a burst of notifyDataSetChanged
 * calls collapses into one refresh.
 */
public class NotifyThrottleRunnable implements Runnable {
	final FeedListAdapter adapter;

	boolean ready;

	public NotifyThrottleRunnable(FeedListAdapter adapter) {
		this.adapter = adapter;
		this.ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	public void markBusy() {
		this.ready = false;
	}

	/**
	 * True when no state checker is set or it is checked: the list may be refreshed now.
	 */
	public boolean isChecked() {
		return adapter.stateChecker == null || adapter.stateChecker.isChecked();
	}

	@Override
	public void run() {

		// With a stateChecker, the refresh runs only while it is checked. ready resets either way,
		// so a skipped refresh is not retried.
		if (adapter.stateChecker != null) {
			if (adapter.stateChecker.isChecked()) {
				
				adapter.superNotifyDataSetChanged();
			}
		} else {
			adapter.superNotifyDataSetChanged();
		}
		ready = true;

	}

}
