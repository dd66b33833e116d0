/*
 * Orders mention candidates by nickname without regard to case. Items with no nickname come first,
 * and names that start with a Latin letter come before all others.
 */
package com.raldeza.bobo.fragment;

import android.text.TextUtils;

import com.raldeza.bobo.model.at_list.AtDisplayItem;

import java.util.Comparator;

class AtListNameComparator implements Comparator<Object> {
	/**
	 * Null items compare as equal; an item with an empty or null nickname sorts before one that
	 * has a nickname.
	 */
	public int compareAtUsers(AtDisplayItem item1, AtDisplayItem item2) {
		if (item1 == null || item2 == null) {
			return 0;
		}
		if (item1.displayNickName == null || TextUtils.isEmpty(item1.displayNickName.toString())) {
			return (item2.displayNickName == null || TextUtils.isEmpty(item2.displayNickName.toString())) ? 0 : -1;
		}
		if (item2.displayNickName == null || TextUtils.isEmpty(item2.displayNickName.toString())) {
			return 1;
		}
		String name1 = item1.displayNickName.toString();
		String name2 = item2.displayNickName.toString();

		char firstChar1 = name1.charAt(0);
		char firstChar2 = name2.charAt(0);

		// names not starting with a latin letter sort after the others
		if (!(firstChar1 >= 'a' && firstChar1 <= 'z') && !(firstChar1 >= 'A' && firstChar1 <= 'Z')) {
			// The prefix "~" sorts after every letter, so "Bob" comes before "~1abc", which is
			// what "1abc" becomes.
			name1 = "~" + name1;
		}

		if (!(firstChar2 >= 'a' && firstChar2 <= 'z') && !(firstChar2 >= 'A' && firstChar2 <= 'Z')) {
			name2 = "~" + name2;
		}
		// Two names that both start with a non-Latin character keep their own order after the
		// shared prefix.
		return name1.compareToIgnoreCase(name2);
	}

	@Override
	public int compare(Object object1, Object object2) {
		AtDisplayItem item1 = (AtDisplayItem) object1;
		AtDisplayItem item2 = (AtDisplayItem) object2;

		return compareAtUsers(item1, item2);
	}
}
