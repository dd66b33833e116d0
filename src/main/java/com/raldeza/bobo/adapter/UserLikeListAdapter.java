/*
 * Backs the strip of liker avatars inside a feed item with a fixed array of user profiles. Views
 * are recycled through a UserViewHolder stored as the view's tag. Each bind loads the avatar using
 * the feed adapter's loadImages flag and sets a click that opens that user's profile. getItem and
 * getItemId return null and 0, so callers can rely only on positions.
 */
package com.raldeza.bobo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldeza.bobo.R;
import com.raldeza.bobo.api.feed.FeedUserProfile;

import utils.common.SystemService;
import utils.common.ViewMapUtil;

/**
 * 动态列表中用户头像adapter
 */
public class UserLikeListAdapter extends BaseAdapter {

    FeedUserProfile[] items;
    final FeedListAdapter adapter;

    public UserLikeListAdapter(FeedListAdapter adapter, FeedUserProfile[] items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserViewHolder holder = null;
        if (convertView == null) {
            convertView = SystemService.sInflaterManager.inflate(R.layout.dc_inner_userlikelist_item, null);
            holder = new UserViewHolder(this);
            ViewMapUtil.viewMapping(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        FeedUserProfile item = items[position];
        holder.avatar.setDefaultId(R.drawable.default_header_200);
        // Once the default drawable is set, a null photo URL is passed as setURL(null) rather than
        // loaded.
        if (item.photoUrl != null) {
            holder.avatar.loadImage(item.photoUrl, adapter.loadImages);
        } else {
            holder.avatar.setURL(null);
        }
        // A new listener is set on every bind, so a recycled view always points at its current
        // user.
        holder.avatar.setOnClickListener(new LikeUserClickListener(this, item));

        // A name is shown only when exactly one user liked the feed. With two or more, only
        // avatars appear, and GONE removes the name's space from the layout.
        if (getCount() == 1) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(item.nickname);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
