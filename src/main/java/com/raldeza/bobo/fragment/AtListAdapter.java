/*
 * Builds the rows of the mention-candidate list from the fragment's matched list, reading the
 * keyword, its colour and the image-download flag straight from the fragment's fields. getView
 * reuses a row's cached holder, shows a section title or a splitter, highlights the typed keyword
 * at the start of the name and nickname, and loads the avatar. Changes to the fragment's list or
 * flags appear only after notifyDataSetChanged.
 */
package com.raldeza.bobo.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.at_list.AtDisplayItem;

import calriren.views.RoundImageView;

/**
 * Holds no data of its own, so every count and item lookup reads the fragment's current list.
 */
class AtListAdapter extends BaseAdapter {
	final AtListFragment	fragment;

	AtListAdapter(final AtListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view draws no rows.
		return fragment.mMatchedAtList == null ? 0 : fragment.mMatchedAtList.size();
	}

	@Override
	public Object getItem(final int position) {
		return fragment.mMatchedAtList == null ? null : fragment.mMatchedAtList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The position is the row id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		// A new row is inflated only when there is no recycled one; its child views are found once
		// and kept in the tag.
		if (view == null) {
			view = (LinearLayout) View.inflate(fragment.getActivity(), R.layout.publisher_at_item, null);
			AtListViewHolder holder = new AtListViewHolder();
			holder.headView = (RoundImageView) view.findViewById(R.id.publisher_at_user_head);
			holder.userNameView = (TextView) view.findViewById(R.id.publisher_at_user_name);
			holder.fullNameView = (TextView) view.findViewById(R.id.publisher_at_full_name);
			holder.titleView = (TextView) view.findViewById(R.id.publisher_at_item_title);
			holder.splitterView = (ImageView) view.findViewById(R.id.publisher_at_splitter_line);

			view.setTag(holder);
		}

		AtListViewHolder holder = (AtListViewHolder) view.getTag();
		AtDisplayItem item = fragment.mMatchedAtList == null ? null : fragment.mMatchedAtList
				.get(position);
		// With no item the row is returned as it is, still showing the contents it had when it was
		// recycled.
		if (item == null) {
			return view;
		}

		// A row with a title starts a section and hides the splitter.
		if (!TextUtils.isEmpty(item.name)) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(item.name);
			holder.splitterView.setVisibility(View.GONE);
		} else {
			holder.titleView.setVisibility(View.GONE);
			// Rows without a title get a splitter, except the first row, which has nothing above
			// it to separate.
			holder.splitterView.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
		}

		SpannableString name = new SpannableString("@" + item.displayName);
		SpannableString nickName;
		// When the nickname is missing or empty, the display name is shown in its place.
		if (item.displayNickName == null || item.displayNickName.toString().isEmpty()) {
			nickName = new SpannableString(item.displayName);
		} else {
			nickName = new SpannableString(item.displayNickName);
		}
		ForegroundColorSpan span = new ForegroundColorSpan(fragment.mKeywordColor);
		// The keyword length is 0 when there is no keyword or no word, and that turns off both
		// highlights below.
		int keywordLen = fragment.mKeyword == null ? 0 : fragment.mKeyword.word == null ? 0 : fragment.mKeyword.word
				.length();
		// the name span also covers the leading "@"
		if (name.length() >= keywordLen && keywordLen > 0 && item.checked) {
			// Name highlighting applies only when item.checked is set; for keyword "ab" the span
			// covers 0 to 3, which is "@ab".
			name.setSpan(span, 0, keywordLen + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Nickname highlighting applies only when item.selected is set and covers the first
		// keywordLen characters.
		if (keywordLen > 0 && nickName.length() >= keywordLen && item.selected) {
			nickName.setSpan(span, 0, keywordLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.userNameView.setText(name);
		holder.fullNameView.setText(nickName);
		holder.headView.setDefaultId(R.drawable.default_header_200);
		// The avatar is fetched only while the fragment's download flag is on; an empty URL clears
		// it and leaves the default image.
		if (!TextUtils.isEmpty(item.headUrl)) {
			holder.headView.setImageUrl(item.headUrl, fragment.mIsDownloadImage);
		} else {
			holder.headView.setImageUrl(null, false);
		}

		return view;
	}

}
