/*
 * Caches the child views of one mention row so a reused row skips findViewById.
 */
package com.raldeza.bobo.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class AtItemViewHolder {
    ImageView headView;
    TextView nameView;
    TextView title;
    ImageView splitterView;
}
