/*
 * Orders friend ranges by start offset ascending for formatWithFriends; equal starts, or a null on
 * either side, compare as equal.
 */
package com.raldeza.bobo.ugcpublish;

import com.raldeza.bobo.api.WithFriend;

import java.util.Comparator;

class WithFriendComparator implements Comparator<WithFriend> {
	public int compareStart(WithFriend a, WithFriend b) {
		int res = 0;
		
		if (a == null || b == null) return 0;
		if (a.start < b.start) {
			res = -1;
		} else if (a.start > b.start) {
			res = 1;
		}
		
		return res;
	}

	@Override
	public int compare(WithFriend arg0, WithFriend arg1) {
		return this.compareStart(arg0, arg1);
	}
}
