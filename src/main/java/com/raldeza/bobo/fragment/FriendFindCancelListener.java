/*
 * Dialog button listener tied to the friend-find fragment; its onClick performs no action of its
 * own.
 */
package com.raldeza.bobo.fragment;

import android.content.DialogInterface;

class FriendFindCancelListener implements DialogInterface.OnClickListener {
	final FriendFindFragment friendFindFragment;

	FriendFindCancelListener(FriendFindFragment fragment) {
		this.friendFindFragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, int whichButton) {

	}
}
