/*
 * A custom feed row that inflates its children from a styled layout resource and positions them by
 * hand. It places a full-size cover and a small cover, an avatar head at the left, a name centered
 * under the head, a play button, and like and reply buttons stacked at the right. Dimensions come
 * from FeedLayout attributes, and the row height depends on whether it is a like feed or in cover
 * mode. Measuring and layout reach every child through the views holder. The avatar and the
 * buttons must be placed before the pieces that are aligned to their bounds.
 */
package calriren.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.Styleables;

import utils.common.ViewMapUtil;

	public class FeedItemLayout extends ViewGroup {

		LayoutInflater inflater = null;

		private int horizontalMargin = 0;

		private int verticalMargin = 0;

		private int avatarOffset = 0;

		private int playedPadding = 0;

		private int likeOffset = 0;

		private int likedOffset = 0;

		/**
		 * This is the resource of the child layout; reading attribute 0 inflates it into this view
		 * during construction.
		 */
		private int layoutResId = 0;

		/**
		 * The placeholder the cover shows in cover mode; it stays -1 until the attribute is read.
		 */
		private int coverPlaceholderId = -1;

		private int defaultPlaceholderId = -1;

		private int defaultSpacing = 0;

		/**
		 * The gap between the head's bottom and the name in a like feed; verticalMargin is used
		 * otherwise.
		 */
		int spacingTop;

		int likedHeight;

		int replyHeight;

		private int buttonSpacing = 0;

		private int rightMargin = 0;

		/**
		 * The gap between the like and reply buttons. applyCoverMode switches it between
		 * playedPadding and defaultSpacing, and it stays 0 until applyCoverMode runs.
		 */
		int currentSpacing = 0;

		private boolean coverMode = false;

		public InnerViewHolder views = new InnerViewHolder();

		private boolean likeFeed = false;

		public FeedItemLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			TypedArray array = context.obtainStyledAttributes(attrs, Styleables.FeedLayout);
			int count = array.getIndexCount();
			// Attributes are read in the order the TypedArray reports them, so the children from
			// index 0 are added during this loop, before onFinishInflate maps them.
			for (int i = 0; i < count; i++) {
				int index = array.getIndex(i);
				readAttribute(array, index);
			}
			array.recycle();
		}

		/**
		 * For wrap or fill, the width is twice the distance from avatarOffset to the head's
		 * center, using the head's last layout, or its measured width at horizontalMargin before
		 * it has been laid out, and never below zero. For example, head 20..100 and offset 10 give (60 -
		 * 10) * 2 = 100 at most.
		 */
		void measureCover(int heightSpec) {
			int width = views.name.getLayoutParams().width;
			if (width == ViewGroup.LayoutParams.WRAP_CONTENT || width == ViewGroup.LayoutParams.FILL_PARENT) {
				int right = (views.head.getLeft() + views.head.getRight()) >> 1;
				if (views.head.getRight() == 0) {
					right = horizontalMargin + (views.head.getMeasuredWidth() >> 1);
				}
				width = Math.max(0, right - avatarOffset << 1);
				views.name.measure(width | MeasureSpec.AT_MOST, heightSpec);
			} else {
				views.name.measure(width | MeasureSpec.EXACTLY, heightSpec);
			}
		}

		/**
		 * A light re-measure, used when the height is unchanged or when layout runs without a
		 * bounds change. Only the name, the play count and the play button are measured again, all
		 * with the given AT_MOST specs.
		 */
		protected void measureAll(int w, int h) {
			measureCover(h);
			views.playCount.measure(w, h);
			views.playButton.measure(w, h);
		}

		/**
		 * Centers the name horizontally under the head's current bounds, one spacing below the
		 * head's bottom. For example, a head at 20..100 and a name width of 50 give a left edge of
		 * 60 - 25 = 35. The head must already be laid out.
		 */
		void layoutCover(int l, int t, int r, int b, int width, int height) {
			View text = views.name;
			int left = 0;
			int top = views.head.getBottom();
			top += isLikeFeed() ? spacingTop : verticalMargin;
			View v = views.head;
			left = v.getLeft();
			int right = v.getRight();
			left = (left + right) >> 1;
			left -= text.getMeasuredWidth() >> 1;
			text.layout(left, top, left + text.getMeasuredWidth(), top + text.getMeasuredHeight());
		}

		/**
		 * Maps FeedLayout attribute indexes to fields, and indexes without a case are ignored.
		 * Dimensions are truncated to int, and an absent resource id falls back to -1.
		 */
		void readAttribute(TypedArray array, int index) {
			switch (index) {
			case 0:
				layoutResId = array.getResourceId(index, -1);
				// Inflating with this view as root attaches the layout's children directly to the
				// row.
				inflater.inflate(layoutResId, this);
				break;
			case 1:
				horizontalMargin = (int) array.getDimension(index, 0);
				break;
			case 2:
				verticalMargin = (int) array.getDimension(index, 0);
				break;
			case 3:
				avatarOffset = (int) array.getDimension(index, 0);
				break;
			case 4:
				likeOffset = (int) array.getDimension(index, 0);
				break;
			case 5:
				likedOffset = (int) array.getDimension(index, 0);
				break;
			case 7:
				buttonSpacing = (int) array.getDimension(index, 0);
				break;
			case 8:
				rightMargin = (int) array.getDimension(index, 0);
				break;
			case 9:
				playedPadding = (int) array.getDimension(index, 0);
				break;
			case 10:
				defaultSpacing = (int) array.getDimension(index, 0);
				break;
			case 11:
				defaultPlaceholderId = array.getResourceId(index, -1);
				break;
			case 12:
				coverPlaceholderId = array.getResourceId(index, -1);
				break;
			case 13:
				spacingTop = (int) array.getDimension(index, 0);
				break;
			case 14:
				likedHeight = (int) array.getDimension(index, 0);
				break;
			case 15:
				replyHeight = (int) array.getDimension(index, 0);
				break;
			}
		}

		/**
		 * Starts loading the large cover and points the small cover at the same id.
		 */
		public void setCoverAndLoad(String id, boolean remote) {
			views.cover.loadCover(id, remote);
			setSmallCover(id);
		}

		/**
		 * Cover mode uses playedPadding between the buttons and the cover placeholder. The other
		 * mode uses defaultSpacing and the default placeholder, and it clears the small cover. The
		 * mode also decides between likedOffset and likeOffset as the row height in onMeasure, but
		 * nothing here requests a new layout.
		 */
		public void applyCoverMode(boolean cover) {
			coverMode = cover;
			if (cover) {
				currentSpacing = playedPadding;
				views.cover.setDefaultId(coverPlaceholderId);
			} else {
				currentSpacing = defaultSpacing;
				views.cover.setDefaultImageId(defaultPlaceholderId);
				setSmallCover(null);
			}
		}

		public boolean isLikeFeed() {
			return likeFeed;
		}

		/**
		 * A null id answers false without asking the cover.
		 */
		public boolean hasCachedCover(String coverId) {
			return coverId == null ? false : views.cover.hasLargeCover(coverId);
		}

		@Override
		public void addView(View child, int index, LayoutParams params) {
			super.addView(child, index, params);
			String id = Integer.toHexString(child.getId());
			LogUtil.printWarning("add", "add tag = " + id);
		}

		/**
		 * Places the like button, and the reply button when it is shown, against the right edge at
		 * getWidth() - rightMargin.
		 */
		void layoutButtons(int l, int t, int r, int b, int width, int height) {
			View like = views.favourite;
			View reply = views.reply;
			if (!isLikeFeed()) {
				// In the non-like feed, l is reused to hold the gap between the two buttons and r
				// to hold the right edge.
				l = currentSpacing;
				r = getWidth() - rightMargin;
				// Centers the like, gap and reply block vertically. A height of 100, buttons 30
				// high each and a gap of 10 give t = (100 - 30 - 30 - 10) >> 1 = 15, so like spans
				// 15..45 and reply spans 55..85.
				t = (getHeight() - like.getMeasuredHeight() - reply.getMeasuredHeight() - l) >> 1;
				like.layout(r - like.getMeasuredWidth(), t, r, t + like.getMeasuredHeight());
				// The like button was just laid out, so its height here equals its measured
				// height.
				t += like.getHeight() + l;
				reply.layout(r - reply.getMeasuredWidth(), t, r, t + reply.getMeasuredHeight());
			} else {
				// In a like feed the reply button is GONE, so only the like button is centered
				// vertically.
				r = getWidth() - rightMargin;
				t = (getHeight() - like.getMeasuredHeight()) >> 1;
				like.layout(r - like.getMeasuredWidth(), t, r, t + like.getMeasuredHeight());
			}
		}

		boolean isCoverMode() {
			return coverMode;
		}

		/**
		 * Both covers span the whole row.
		 */
		void layoutContent() {
			views.smallCover.layout(0, 0, getWidth(), getHeight());
			views.cover.layout(0, 0, getWidth(), getHeight());
		}

		/**
		 * The avatar's left edge is horizontalMargin, and it is centered vertically; a height of
		 * 120 with an 80-pixel avatar gives a top of 20.
		 */
		void layoutAvatar(int l, int t, int r, int b, int width, int height) {
			View avatar = views.head;
			int xCenter = horizontalMargin;
			int yCenter = height - avatar.getMeasuredHeight() >> 1;
			avatar.layout(xCenter, yCenter, xCenter + avatar.getMeasuredWidth(), yCenter + avatar.getMeasuredHeight());
		}

		/**
		 * Centers the play count under the like button's center, with its bottom buttonSpacing
		 * above the row's bottom. A like button at 300..340 with a count width of 20 gives
		 * 310..330, so this must run after layoutButtons.
		 */
		void layoutPlayedCount() {
			View played = views.playCount;
			int left = (views.favourite.getLeft() + views.favourite.getRight()) >> 1;
			left += played.getMeasuredWidth() >> 1;
			int top = getHeight() - buttonSpacing;
			played.layout(left - played.getMeasuredWidth(), top - played.getMeasuredHeight(), left, top);
		}

		/**
		 * Puts the play button's left edge at the head's horizontal center and centers the button
		 * vertically, so the head must be laid out first.
		 */
		void layoutPlayButton() {
			View button = views.playButton;
			int left = views.head.getLeft() + views.head.getRight() >> 1;
			int top = getHeight() - button.getMeasuredHeight() >> 1;
			button.layout(left, top, left + button.getMeasuredWidth(), top + button.getMeasuredHeight());
		}

		/**
		 * The cover, the play button and the name are skipped because onMeasure sizes them
		 * separately. Other visible children get an exact spec for a fixed layout-param size and
		 * the parent's AT_MOST spec for wrap or fill. GONE children are not measured.
		 */
		@Override
		protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				int w = widthMeasureSpec;
				int h = heightMeasureSpec;
				View child = getChildAt(i);
				if (child == views.cover || child == views.playButton || child == views.name) {
					continue;
				} else if (child.getVisibility() != View.GONE) {
					ViewGroup.LayoutParams lp = child.getLayoutParams();
					if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT || lp.height == ViewGroup.LayoutParams.FILL_PARENT) {
					} else {
						h = lp.height | MeasureSpec.EXACTLY;
					}
					if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT || lp.width == ViewGroup.LayoutParams.FILL_PARENT) {
					} else {
						w = lp.width | MeasureSpec.EXACTLY;
					}
					child.measure(w, h);
				}
				LogUtil.printObject("step" + child + ":" + child.getTag());
			}
		}

		/**
		 * Hands the holder and this layout to ViewMapUtil once inflation is done; every measure
		 * and layout step reads children through views, so this has to happen first.
		 */
		@Override
		protected void onFinishInflate() {
			ViewMapUtil.viewMapping(views, this);
		}

		/**
		 * When the bounds are unchanged, the row re-measures the text-dependent children at the
		 * current size and re-places only them. The avatar, the covers and the buttons keep their
		 * earlier positions.
		 */
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int height = getHeight();
			int width = getWidth();
			if (!changed) {
				measureAll(width | MeasureSpec.AT_MOST, height | MeasureSpec.AT_MOST);
				layoutCover(l, t, r, b, width, height);
				layoutPlayedCount();
				layoutPlayButton();
			} else {
				// In the full pass the avatar is placed before the play button and the name,
				// because both read the head's bounds.
				layoutContent();
				layoutAvatar(l, t, r, b, width, height);
				layoutPlayButton();
				layoutCover(l, t, r, b, width, height);
				// layout button should after layout like-layout,
				// it's order!
				layoutButtons(l, t, r, b, width, height);
				// Reads the like button's bounds, so it runs after layoutButtons.
				layoutPlayedCount();
			}
		}

		/**
		 * The row height is fixed by mode, not by content. It is likedHeight in a like feed;
		 * otherwise it is likedOffset in cover mode and likeOffset outside it. The width is the
		 * spec's size whatever the spec's mode.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int measureHeight = 0;
			if (!isLikeFeed()) {
				if (isCoverMode()) {
					measureHeight = likedOffset;
				} else {
					measureHeight = likeOffset;
				}
			} else {
				measureHeight = likedHeight;
			}

			// An unchanged height takes the light path and re-measures only the name, the play
			// count and the play button.
			if (measureHeight == getMeasuredHeight()) {
				measureAll(MeasureSpec.getSize(widthMeasureSpec) | MeasureSpec.AT_MOST,
						measureHeight | MeasureSpec.AT_MOST);
				setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measureHeight);
			} else {
				// The head and the other children are measured first, so the play button's base
				// width and the name's width can use the head's measured width.
				measureChildren(MeasureSpec.getSize(widthMeasureSpec) | MeasureSpec.AT_MOST,
						measureHeight | MeasureSpec.AT_MOST);
				// reset default width after measure
				views.playButton.setBaseWidth(views.head.getMeasuredWidth() >> 1);
				views.playButton.measure(widthMeasureSpec, heightMeasureSpec);

				// The cover is forced to exactly the row's width and height.
				views.cover.measure(MeasureSpec.getSize(widthMeasureSpec) | MeasureSpec.EXACTLY, measureHeight
						| MeasureSpec.EXACTLY);
				measureCover(measureHeight | MeasureSpec.AT_MOST);
				setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measureHeight);
			}
		}

		/**
		 * Any positive id turns cover mode on; zero or a negative id turns it off.
		 */
		public void setCover(int id) {
			if (id > 0) {
				applyCoverMode(true);
			} else {
				applyCoverMode(false);
			}
		}

		public void setCover(Bitmap result) {
		}

		public void setCoverUrl(String coverUrl) {
			views.cover.setURL(coverUrl);
			setSmallCover(coverUrl);
		}

		public void setFavouriteCount(int count) {
			views.favourite.setText("" + count);
		}

		public void setIsCallAnimation(boolean is) {
			views.cover.setIsCallAnimation(is);
		}

		public void setIsEnable(boolean enable) {
			views.favourite.setEnabled(enable);
			views.reply.setEnabled(enable);
			views.playButton.setEnabled(enable);
			views.cover.setEnabled(enable);
			views.head.setEnabled(enable);
		}

		/**
		 * In a like feed the reply button is GONE, so measureChildren skips it and layoutButtons
		 * places only the like button.
		 */
		public void setIsLikeFeed(boolean isLikeFeed) {
			likeFeed = isLikeFeed;
			if (likeFeed) {
				views.reply.setVisibility(View.GONE);
			} else {
				views.reply.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Passes the same flag to the like button's pressed state and to the reply button's active
		 * flag.
		 */
		public void setIsTry(boolean isTry) {
			views.favourite.setPressedState(isTry);
			views.reply.setActive(isTry);
		}

		public void setName(int resId) {
			views.name.setText(resId);
		}

		public void setName(String name) {
			views.name.setText(name);
		}

		public void setOnPlayButtonClickListener(OnClickListener onClickListener) {
			views.playButton.setOnClickListener(onClickListener);
		}

		public void setPlayedCount(String string) {
			views.playCount.setText(string);
		}

		public void setReplyCount(int count) {
			views.reply.setText("" + count);
		}

		public void setSmallCover(String url) {
			views.smallCover.setSmallBitmapURL(url);
		}

		public void setTime(int time) {
			views.playButton.setTime(time);
		}

		public String toString() {
			return super.toString();
		}

	}
