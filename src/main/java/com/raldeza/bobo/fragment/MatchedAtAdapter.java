/*
 * Feeds the fragment's matched mention list to a list view. Rows are inflated once and reused
 * through an AtItemViewHolder stored as the view tag. Each row shows an optional section title, a
 * splitter line, the user name and a head image from the head cache. On a cache miss the row shows
 * a default image and posts a download request. The list is read from the fragment on every call,
 * so a change to mMatchedAtList reaches the screen only after notifyDataSetChanged.
 */
package com.raldeza.bobo.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plugin.common.utils.image.ImageFetchRequest;
import com.plugin.common.utils.image.ImageRequestCallback;
import com.raldeza.bobo.R;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;

class MatchedAtAdapter extends BaseAdapter {
    final PublisherAdditionalInfoFragment fragment;

    MatchedAtAdapter(PublisherAdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.mMatchedAtList == null ? 0 : fragment.mMatchedAtList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return fragment.mMatchedAtList != null ? fragment.mMatchedAtList.get(arg0) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Only a fresh row gets a holder; a reused row already carries one in its tag.
        if (convertView == null) {
            view = (LinearLayout) View.inflate(fragment.getActivity(), R.layout.at_item, null);
            final AtItemViewHolder viewHolder = new AtItemViewHolder();

            viewHolder.headView = (ImageView) view.findViewById(R.id.at_user_head);
            viewHolder.nameView = (TextView) view.findViewById(R.id.at_user_name);
            viewHolder.title = (TextView) view.findViewById(R.id.at_item_title);
            viewHolder.splitterView = (ImageView) view.findViewById(R.id.at_splitter_line);

            view.setTag(viewHolder);
        }

        final AtItemViewHolder localHolder = (AtItemViewHolder) view.getTag();
        // With no list the item is null, and the row is returned without being filled.
        final AtDisplayItem item = (fragment.mMatchedAtList == null ? null
        : fragment.mMatchedAtList.get(position));

        // 设置界面
        if (item != null) {
            // A titled row begins a section and hides the splitter. An untitled row shows the
            // splitter except at position 0.
            if (!TextUtils.isEmpty(item.title)) {
                localHolder.title.setVisibility(View.VISIBLE);
                localHolder.title.setText(item.title);
                localHolder.splitterView.setVisibility(View.GONE);
            } else {
                localHolder.title.setVisibility(View.GONE);

                // Row 0 always hides the splitter.
                localHolder.splitterView.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
            }

            localHolder.nameView.setText(item.userName);

            Bitmap cachedImage = CacheManager.getCache(CacheType.TYPE_HEAD).
                    getBitmap("rounded_head_img",
                            item.headUrl);

            // The default image is set first, so a reused row does not keep the previous user's
            // head. A download is requested only when a URL exists.
            if (cachedImage == null) {
                localHolder.headView
                        .setImageResource(R.drawable.default_header_100);
                if (!TextUtils.isEmpty(item.headUrl)) {
                    // The request uses the same cache type and "rounded_head_img" key as the
                    // lookup above, so a later bind can find the stored bitmap.
                    fragment.mHeadDl.postRequest(new ImageFetchRequest(CacheType.TYPE_HEAD, item.headUrl,
                            "rounded_head_img",
                            new ImageRequestCallback()));
                }
            } else {
                localHolder.headView.setImageBitmap(cachedImage);
            }
        }

        return view;
    }
}
