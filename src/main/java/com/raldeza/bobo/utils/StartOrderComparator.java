/*
 * Orders WithFriend ranges by ascending start by subtracting the starts, as buildSegments needs
 * before it walks the text; equal starts compare as 0.
 */
package com.raldeza.bobo.utils;

import com.raldeza.bobo.api.WithFriend;

import java.util.Comparator;

final class StartOrderComparator implements Comparator {
	public int compareStart(WithFriend friend1, WithFriend friend2) {
		return friend1.start - friend2.start;
	}

	public final int compare(Object obj1, Object obj2) {
		WithFriend friend1 = (WithFriend) obj1;
		WithFriend friend2 = (WithFriend) obj2;
		return compareStart(friend1, friend2);
	}
}
