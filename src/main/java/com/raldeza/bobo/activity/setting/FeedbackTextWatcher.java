/*
 * Keeps FeedbackActivity's Done button enabled only while the feedback text has a non-whitespace
 * character. Android calls beforeTextChanged, onTextChanged, then afterTextChanged for each edit:
 * the first disables Done, the second captures the new text, and the third re-enables Done if that
 * text passes.
 */
package com.raldeza.bobo.activity.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.raldeza.bobo.utils.StringFormatUtils;

class FeedbackTextWatcher implements TextWatcher
{
    final FeedbackActivity activity;
    private CharSequence text;

    FeedbackTextWatcher( FeedbackActivity a )
    {
        activity = a;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that is null, empty or only whitespace, such as "  " (stripped to ""), leaves Done
        // disabled.
        if(!TextUtils.isEmpty(text) ){
            if(!StringFormatUtils.stripWhitespace(text).equals("")){
                activity.setDoneEnabled(true);
            }else{
                activity.setDoneEnabled(false);
            }
        }else{
            activity.setDoneEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        activity.setDoneEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s;
    }
}
