/*
 * Holder for three share screen views, each field tagged with ViewMapping and the layout id it
 * corresponds to.
 */
package com.raldeza.bobo.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.bobo.R;

import utils.common.ViewMapping;

class ShareViewHolder {
    @ViewMapping(ID=R.id.feed_share_content_edt)
    public EditText contentEditText;
    
    @ViewMapping(ID=R.id.feed_share_text_count_view)
    public TextView textCountView;
    
    @ViewMapping(ID=R.id.feed_share_image_view)
    public ImageView imageView;
}
