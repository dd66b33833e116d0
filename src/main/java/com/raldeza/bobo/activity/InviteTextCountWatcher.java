/*
 * Keeps the invite text counter and the submit control in step with the text length against a
 * 140-character limit; onTextChanged runs before afterTextChanged for each edit, so
 * activity.content already holds the new text when the length checks run.
 */
package com.raldeza.bobo.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;

class InviteTextCountWatcher implements TextWatcher {

    final FriendInviteActivity activity;
    
    InviteTextCountWatcher(FriendInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable str) {
        int len = str.length();
        LogUtil.printInfo(len+"");
        // Empty text goes through setSubmitEnabled instead of submitItem directly; neither this
        // branch nor the blank branch resets the counter color.
        if(len <= 0) {
            activity.setSubmitEnabled(false);
            activity.viewHolder.textCountView.setText(len + "/140");
        } else if (len > 140) {
            activity.submitItem.setEnabled(false);
          String temp = "";
            temp += len;
            int size = temp.length();
            SpannableString sstr = new SpannableString(temp + "/140");
            sstr.setSpan(new ForegroundColorSpan(Color.RED), 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.viewHolder.textCountView.setText(sstr);
        } else {
            // Text of 1 to 140 characters is still refused when the activity reports its content
            // blank.
            if (activity.isContentBlank()) {
                activity.submitItem.setEnabled(false);
                activity.viewHolder.textCountView.setText(len + "/140");
            
            } else {
                activity.setSubmitEnabled(true);
                activity.viewHolder.textCountView.setTextColor(activity.getResources().getColor(R.color.publisher_desc_text_limit));
                activity.viewHolder.textCountView.setText(len + "/140");
            }
        }
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.content = s.toString();
    }

}
