/*
 * A Runnable that calls refreshFeedList(false) on its fragment each time it runs.
 */
package com.raldeza.bobo.fragment;

class ProfileRefreshTask implements Runnable {
	final DCProfileFragment fragment;

	ProfileRefreshTask(DCProfileFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.refreshFeedList(false);
	}
}
