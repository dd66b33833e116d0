/*
 * Holds one user for an @-mention list display: the raw name, avatar URL, id and gender,
 * SpannableString copies of the display and nick names, and selected and checked flags. Identity
 * and ordering depend on userId alone. equals and hashCode compare only the id, and compareTo
 * sorts by id in descending order, so two items with the same id count as equal even when their
 * names differ.
 */
package com.raldeza.bobo.model.at_list;

import android.text.SpannableString;

public class AtDisplayItem implements Comparable {

    public String name = null;
    public String headUrl = null;
    public long userId = 0;

    public SpannableString displayName = null;
    public SpannableString displayNickName = null;
    public int gender = 0;

    public boolean selected = false;
    public boolean checked = false;

    public AtDisplayItem(String name, String headUrl, long uId, String displayName,
            String displayNickName, int gender) {

        this.name = name;
        this.headUrl = headUrl;
        this.userId = uId;
        this.displayName = new SpannableString(displayName);
        this.displayNickName = new SpannableString(displayNickName);

        this.gender = gender;
    }

    /**
     * Sorted in descending order.
     */
    public int compareByUserId(AtDisplayItem item) {
        // Example: for ids 5 and 9, item 5 compared with item 9 returns 1, so a sort puts 9 before
        // 5.
        return (userId < item.userId) ? 1 : ((userId > item.userId) ? -1 : 0);
    }

    public void setSelected(boolean result) {
        selected = result;
    }

    public void setChecked(boolean result) {
        checked = result;
    }

    @Override
    public int compareTo(Object o) {
        // Casts the argument, so comparing against any object that is not an AtDisplayItem throws
        // ClassCastException.
        return (compareByUserId((AtDisplayItem) o));
    }

    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof AtDisplayItem) {
            AtDisplayItem item = (AtDisplayItem) other;
            if (userId == item.userId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(userId).hashCode();
    }

    @Override
    public String toString() {
        return "AtDisplayItem, mUserId=" + userId + ", mUserName=" + displayName + "\r\n";
    }
}
