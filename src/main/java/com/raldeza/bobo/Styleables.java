package com.raldeza.bobo;

/**
 * Attribute arrays for obtainStyledAttributes. The position of each attribute is the index the
 * view's readAttribute switch expects.
 */
public final class Styleables {

	public static final int[] FeedLayout = { R.attr.layout, R.attr.headpadding, R.attr.namepadding_top,
			R.attr.namepadding_left, R.attr.no_cover_height, R.attr.has_cover_height, R.attr.reply_padding_right,
			R.attr.playcount_padding_bottom, R.attr.playcount_padding_right,
			R.attr.favourate_reply_offset_has_cover, R.attr.favourate_reply_offset_no_cover, R.attr.no_cover_bg,
			R.attr.has_cover_bg, R.attr.like_namepadding_top, R.attr.like_height,
			R.attr.like_favourate_reply_offset };

	public static final int[] GenderImageView = { R.attr.male, R.attr.woman };

	public static final int[] LinkTextView = { R.attr.text, R.attr.textSize, R.attr.textColor, R.attr.despTextColor,
			R.attr.linkTextSize, R.attr.linkTextColor, R.attr.linkBgColor, R.attr.width, R.attr.minWidth,
			R.attr.maxWidth, R.attr.maxLength };
}
