/*
 * Input filter that rejects an edit once the bytes of the field's current text plus the bytes of
 * the inserted text would exceed 20, counted with the platform default charset. Any exception also
 * rejects the edit.
 */
package com.raldeza.bobo.activity;

import android.text.InputFilter;
import android.text.Spanned;

import com.raldeza.bobo.config.AppConfig;

class ByteLengthInputFilter implements InputFilter {

    final EditProfileActivity activity;

    ByteLengthInputFilter(EditProfileActivity activity) {
        this.activity = activity;

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        try {
            AppConfig.logMessage("" + dest.toString());
            // The whole current text is counted, including any span being replaced, so 18 bytes
            // already present plus 3 inserted gives 21 and the insertion is dropped.
            if (dest.toString().getBytes().length
                    + source.toString().getBytes().length > 20) {
                // An empty return replaces the incoming characters with nothing.
                return "";
            } else if (source.length() < 1 && (dend - dstart) >= 1) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return source;
    }

}
