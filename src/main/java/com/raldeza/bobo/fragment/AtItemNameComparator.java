/*
 * Orders mention items by display name, ignoring case. Items with a null or empty name come first,
 * then names that start with an ASCII letter, then all other names.
 */
package com.raldeza.bobo.fragment;

import android.text.TextUtils;

import java.util.Comparator;

class AtItemNameComparator implements Comparator {
    public int compareNames(AtDisplayItem name1, AtDisplayItem name2) {
        // A null item compares equal to anything.
        if (name1 == null || name2 == null) {
            return 0;
        }

        if (name1.userName == null || TextUtils.isEmpty(name1.userName.toString())) {
            return (name2.userName == null || TextUtils.isEmpty(name2.userName.toString())) ? 0 : -1;
        }

        if (name2.userName == null || TextUtils.isEmpty(name2.userName.toString())) {
            return 1;
        }

        final String aName = name1.userName.toString();
        final String bName = name2.userName.toString();
        final char aChar = aName.charAt(0);
        final char bChar = bName.charAt(0);
        final String aKey, bKey;

        // names not starting with a Latin letter sort after the others
        if ((aChar >= 'a' && aChar <= 'z') || (aChar >= 'A' && aChar <= 'Z')) {
            aKey = aName;
        } else {
            aKey = "~" + aName;
        }

        if ((bChar >= 'a' && bChar <= 'z') || (bChar >= 'A' && bChar <= 'Z')) {
            bKey = bName;
        } else {
            bKey = "~" + bName;
        }

        return aKey.compareToIgnoreCase(bKey);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((AtDisplayItem) o1, (AtDisplayItem) o2);
    }
}
