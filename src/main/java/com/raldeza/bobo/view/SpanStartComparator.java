/*
 * Orders character style spans by where they start in the AtEditText's editable text, so spans can
 * be sorted into text order.
 */
package com.raldeza.bobo.view;

import android.text.Editable;
import android.text.style.CharacterStyle;

import java.util.Comparator;

class SpanStartComparator implements Comparator<CharacterStyle> {
    final AtEditText editText;

    SpanStartComparator(AtEditText edit) {
        this.editText = edit;
    }

    public int compareByStart(CharacterStyle lhs, CharacterStyle rhs) {
        if (lhs == null || rhs == null)
            return 0;

        // A null span or a missing editable makes the pair compare equal. A span not attached to
        // the text has start -1 and sorts first.
        Editable text = editText.getEditableText();
        if (text == null)
            return 0;

        int ls = text.getSpanStart(lhs);
        int rs = text.getSpanStart(rhs);
        if (ls > rs)
            return 1;
        else if (ls < rs)
            return -1;

        return 0;
    }

    @Override
    public int compare(CharacterStyle lhs, CharacterStyle rhs) {
        return compareByStart(lhs, rhs);
    }
}
