/*
 * Holds one user who can be mentioned: section title, head image URL, user id, display name and an
 * order value. Natural ordering is by descending user id. Equality and hash use only the user id,
 * so two items with the same id count as one in sets and maps.
 */
package com.raldeza.bobo.fragment;

import android.text.SpannableString;

class AtDisplayItem implements Comparable {
    String title = null;
    String headUrl = null;
    long userId = 0L;
    int order = 0;
    int gender = 0;
    SpannableString userName = null;

    public AtDisplayItem(String title, String url, long id, String name, int order) {
        this.title = title;
        headUrl = url;
        this.userId = id;
        this.userName = new SpannableString(name);
        this.order = order;
    }

    public int compareByUserId(AtDisplayItem another) {
        // 按用户 id 逆序排序，从大到小

        return (userId < another.userId ? 1 : (userId > another.userId ? -1 : 0));
    }

    @Override
    public int compareTo(Object another) {
        return compareByUserId((AtDisplayItem) another);
    }

    @Override
    public boolean equals(Object o) {
        return (o != null && o instanceof AtDisplayItem && this.userId == ((AtDisplayItem) o).userId);
    }

    @Override
    public int hashCode() {
        return Long.valueOf(userId).hashCode();
    }

    @Override
    public String toString() {
        return "AtDisplayItem" + ", mUserId=" + userId + ", mUserName=" + userName + "\r\n";
    }
}
