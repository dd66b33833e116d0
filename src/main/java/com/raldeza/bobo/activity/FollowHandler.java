/*
 * Main-thread handler that turns follow and unfollow outcomes into toasts and following-status
 * updates on the notify center screen. The message code in what tells the kind of event. arg1
 * carries the action or the outcome, and obj carries the user id as any object whose string form
 * is a number.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;

import com.raldeza.bobo.R;

class FollowHandler extends Handler {
	final NotifyCenterActivity activity;

	FollowHandler(NotifyCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}
		long id;
		switch (msg.what) {
		case R.id.own_following_err: {
			// obj goes through String.valueOf and then Long.valueOf. A Long or a numeric String
			// works, but a null or non-numeric obj throws NumberFormatException.
			id = Long.valueOf(String.valueOf(msg.obj));
			if (msg.arg1 == R.id.follow) {
				activity.toaster.showTextResource(R.string.friend_toast_follow,
						0);
				activity.updateFollowingStatus(id, -1);
			} else if (msg.arg1 == R.id.unfollow) {
				activity.toaster.showTextResource(
						R.string.friend_toast_unfollow, 0);
				activity.updateFollowingStatus(id, -1);
			}
			break;
		}
		// On a network error for a follow or unfollow, the id is dropped from pendingFollowIds and
		// the list is redrawn if an adapter exists.
		case R.id.own_following_network_error: {
			if (msg.arg1 == R.id.follow || msg.arg1 == R.id.unfollow) {
				id = Long.valueOf(String.valueOf(msg.obj));
				if (activity.pendingFollowIds.contains(id)) {
					activity.pendingFollowIds.remove(id);
				}
			}
			if (activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
			break;
		}
		case R.id.invite_weibo_friend: {
			if (msg.obj != null && msg.arg1 == 1) {
			}
			break;
		}
		case R.id.friend_network_error: {
			if (msg.arg1 == R.id.invite_weibo_friend && msg.obj != null) {
			}
			break;
		}

		case R.id.unfollow: {
			id = Long.valueOf(String.valueOf(msg.obj));
			// arg1 of -1 means the unfollow failed: a toast is shown and the status is set to -1.
			// Any other arg1 sets the status to 1.
			if (msg.arg1 == -1) {
				activity.toaster.showTextResource(
						R.string.friend_toast_unfollow, 0);
				activity.updateFollowingStatus(id, -1);
			} else {
				activity.updateFollowingStatus(id, 1);
			}
			break;
		}
		case R.id.follow: {
			id = Long.valueOf(String.valueOf(msg.obj));
			// For follow, arg1 of -1 shows a toast and sets the status to -1. arg1 of 1 also sets
			// -1 but shows no toast. Any other value sets 0.
			if (msg.arg1 == -1) {
				activity.toaster.showTextResource(R.string.friend_toast_follow,
						0);
				activity.updateFollowingStatus(id, -1);
			} else if (msg.arg1 == 1) {
				activity.updateFollowingStatus(id,
						-1);
			} else {
				activity.updateFollowingStatus(id,
						0);
			}
			break;
		}
		}
	}
}
