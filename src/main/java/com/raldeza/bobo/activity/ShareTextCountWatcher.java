/*
 * Updates the share screen's character counter and submit button on each edit, against a
 * 140-character limit.
 */
package com.raldeza.bobo.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.raldeza.bobo.R;

class ShareTextCountWatcher implements TextWatcher {

    final FeedShareActivity activity;
    
    ShareTextCountWatcher(FeedShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable ss) {
        int len = ss.length();
        // Looked up by id on every edit, so the publisher_submit view must be in the current
        // layout or findViewById returns null.
        View submitView = activity.findViewById(R.id.publisher_submit);
        // Over 140 only the digits go red: 152 characters give "152/140" with the span on indexes
        // 0 to 3.
        if (len > 140) {
            submitView.setEnabled(false);
            String temp = "";
            temp += len;
            int size = temp.length();
            SpannableString sstr = new SpannableString(temp + "/140");
            sstr.setSpan(new ForegroundColorSpan(Color.RED), 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.textCountView.setText(sstr);
        } else {
            // Zero to 140 characters, empty text included, enable submit and set the counter's
            // base color.
            submitView.setEnabled(true);
            activity.textCountView.setTextColor(activity.getResources().getColor(R.color.publisher_desc_text_limit));
            activity.textCountView.setText(len + "/140");
        }
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
