/*
 * Orders friends by nickname without regard to case, placing names that begin with a given prefix
 * ahead of those that do not.
 */
package com.raldeza.bobo.model.friend_list;

import java.util.Comparator;

public class FriendNameComparator implements Comparator {

    private String prefix;

    public FriendNameComparator(String prefix) {
        // Lowered once here so each comparison only lowers the two nicknames.
        prefix = prefix.toLowerCase();
        this.prefix = prefix;

    }

    public int compareItems(FriendItem u1, FriendItem u2) {
        // A null item compares equal to anything rather than throwing.
        if (u1 == null || u2 == null) {
            return 0;
        }
        String name1 = u1.nickname.toLowerCase();
        String name2 = u2.nickname.toLowerCase();
        int res = 0;
        // Example with prefix "an": "Anna" against "Bob" returns -1; "Bob" against "Carl" falls
        // back to compareTo. An empty prefix matches every name, giving plain case-insensitive
        // order.
        if (name1.startsWith(prefix) == name2.startsWith(prefix)) {
            res = name1.compareTo(name2);
        } else {
            // names starting with the prefix sort first
            boolean b = name1.startsWith(prefix);
            res = b ? -1 : 1;
        }

        return res;
    }

    @Override
    public int compare(Object o1, Object o2) {

        // The raw Comparator casts, so a non-FriendItem argument throws ClassCastException.
        return compareItems((FriendItem) o1, (FriendItem) o2);
    }

}
