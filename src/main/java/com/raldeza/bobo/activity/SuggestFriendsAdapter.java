/*
 * List adapter that renders the suggest activity's suggestions list, one row per FriendItem, and
 * reuses row views through a SuggestViewHolder kept as the view tag. When the activity's flag is
 * set, rows fall into two sections by listType: 1 for friends already in the app and 2 for
 * suggested friends. Headers, dividers and top and bottom position images are then toggled to mark
 * where each section starts and ends. Otherwise one suggested-friends header sits on row 0. Each
 * row's follow-status image shows the friend's selected state and gets a SuggestSelectListener
 * that flips it.
 */
package com.raldeza.bobo.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.friend_list.FriendItem;

import calriren.views.RoundImageView;

/**
 * Suggest friend list adapter
 */
public class SuggestFriendsAdapter extends BaseAdapter {
    final SuggestFriendsActivity activity;
    boolean enabled = false;
    /**
     * Position of the row that last showed the suggested-friends header. It starts at
     * Integer.MAX_VALUE so that the first type-2 row bound passes the >= test and shows the
     * header.
     */
    int lastSuggestHeaderPosition = Integer.MAX_VALUE;

    /**
     * Constructor
     */
    public SuggestFriendsAdapter(final SuggestFriendsActivity activity) {
        this.activity = activity;

    }

    @Override
    public int getCount() {
        // The row count reads the activity's list directly, so after changing that list the
        // activity must call notifyDataSetChanged.
        return activity.suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the FriendItem; getView reads the list directly
        // instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FriendItem friend = this.activity.suggestions.get(position);
        SuggestViewHolder holder;
        if (convertView == null) {
            // The holder is built and its views looked up once per inflated row. Recycled rows get
            // it back through the tag.
            holder = new SuggestViewHolder(this.activity);

            // Inflated with a null parent, so the item root's layout attributes are not resolved
            // against the list.
            convertView = this.activity.inflater.inflate(R.layout.suggest_item, null);

            holder.suggestHeader = (RelativeLayout) convertView.findViewById(R.id.suggest_header);
            holder.divider = (ImageView) convertView.findViewById(R.id.divider);
            holder.suggestText = (TextView) convertView.findViewById(R.id.suggest_text);
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.head_img);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname_text);
            holder.followStatusImage = (ImageView) convertView.findViewById(R.id.follow_status_img);

            holder.positionTop = (ImageView) convertView.findViewById(R.id.position_top);
            holder.positionBottom = (ImageView) convertView.findViewById(R.id.position_bottom);

            convertView.setTag(holder);
        } else {
            holder = (SuggestViewHolder) convertView.getTag();
        }

        // With an empty nickname the text view keeps whatever it last held.
        if (!TextUtils.isEmpty(friend.nickname)) {
            holder.nicknameText.setText(friend.nickname);
        }
        // The default head image is set on every bind, before any load starts.
        holder.headImage.setDefaultId(R.drawable.default_header_200);

        if (!TextUtils.isEmpty(friend.photoUrl)) {
            // The activity's firstLoad is passed as the load's second argument. A missing URL
            // loads null with false.
            holder.headImage.loadImage(friend.photoUrl, this.activity.firstLoad);
        } else {
            holder.headImage.loadImage(null, false);
        }

        if (this.activity.flag) {
            switch (friend.listType) {
                // friends already in bobo
                case 1:
                    // In the friends section the header appears only on row 0, so type-1 rows are
                    // expected to open the list.
                    if (position == 0) {
                        holder.suggestHeader.setVisibility(View.VISIBLE);
                        holder.suggestText.setText(R.string.suggest_category_friends_in_bobo);
                        holder.positionTop.setVisibility(View.GONE);
                    } else {
                        holder.suggestHeader.setVisibility(View.GONE);
                        holder.positionTop.setVisibility(View.VISIBLE);
                    }
                    // If the next row starts the suggested section (listType 2), the divider and
                    // bottom image are hidden to close this section. The last row skips this check
                    // and keeps the visibility its view already had.
                    if (position + 1 < getCount()) {
                        final FriendItem itemtemp = this.activity.suggestions.get(position + 1);
                        if (itemtemp != null && itemtemp.listType == 2) {
                            holder.divider.setVisibility(View.GONE);
                            holder.positionBottom.setVisibility(View.GONE);
                        } else {
                            holder.divider.setVisibility(View.VISIBLE);
                            holder.positionBottom.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                // suggested friends
                case 2:
                    // The header shows when this row is at or before the remembered header row
                    // (the first bind, or scrolling back up). It also shows when the remembered
                    // row is not the last row and is itself type 1. Example with types [1,1,2,2]:
                    // on the first bind of row 2, 2147483647 >= 2, so the header shows and 2 is
                    // stored. Row 3 then sees 2 < 3, and row 2 is type 2, so it gets no header.
                    // The first test short-circuits, so get is never called with MAX_VALUE.
                    if (this.lastSuggestHeaderPosition >= position
                            || (this.lastSuggestHeaderPosition < (getCount() - 1)
                            && this.activity.suggestions.get(this.lastSuggestHeaderPosition).listType == 1)) {
                        holder.suggestHeader.setVisibility(View.VISIBLE);
                        holder.suggestText.setText(R.string.suggest_category_friends_suggest);
                        this.lastSuggestHeaderPosition = position;
                        holder.positionTop.setVisibility(View.GONE);
                    } else {
                        holder.suggestHeader.setVisibility(View.GONE);
                        holder.positionTop.setVisibility(View.VISIBLE);
                    }
                    // Suggested rows always show the bottom image and the divider, the final row
                    // included.
                    holder.positionBottom.setVisibility(View.VISIBLE);

                    holder.divider.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            // Without the flag the list is one section: the header shows on row 0 only, and every
            // row gets a divider and a bottom image.
            if (position == 0) {
                holder.suggestHeader.setVisibility(View.VISIBLE);
                holder.suggestText.setText(R.string.suggest_category_friends_suggest);
                holder.positionTop.setVisibility(View.GONE);
            } else {
                holder.suggestHeader.setVisibility(View.GONE);
                holder.positionTop.setVisibility(View.VISIBLE);
            }

            holder.divider.setVisibility(View.VISIBLE);
            holder.positionBottom.setVisibility(View.VISIBLE);
        }
        // 是否被选中
        if (friend.selected) {
            holder.followStatusImage.setBackgroundResource(R.drawable.suggest_list_seleced);
        } else {
            holder.followStatusImage.setBackgroundResource(R.drawable.suggest_list_unseleced);
        }
        // A new listener is attached on every bind, so a recycled view always acts on the friend
        // it currently shows.
        holder.followStatusImage.setOnClickListener(new SuggestSelectListener(this, friend));
        return convertView;
    }

}
