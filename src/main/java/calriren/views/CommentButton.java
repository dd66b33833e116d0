/*
 * A compound button that stacks an icon and a DCTextView label, both built from the same XML
 * attributes, and centers each child within its own bounds. Measuring gives both children the
 * parent's size less the top padding, and layout then centers each child by its measured size, so
 * the label sits over the icon. The active flag is only stored and does not change drawing here.
 */
package calriren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.plugin.common.utils.LogUtil;

	public class CommentButton extends ViewGroup {

		ImageView icon;

		TextView label;

		boolean active = false;

		public CommentButton(Context context, AttributeSet attrs) {
			super(context, attrs);
			icon = new ImageView(context, attrs);
			label = new DCTextView(context, attrs);
			addView(icon);
			addView(label);
			// Both children were created with the button's own attributes, so an XML background
			// would be copied onto each of them; clearing it leaves only the parent's background.
			icon.setBackgroundDrawable(null);
			label.setBackgroundDrawable(null);
			icon.setVisibility(VISIBLE);
			label.setVisibility(VISIBLE);
		}

		public boolean setActive(boolean active) {
			this.active = active;
			return active;
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// Children are repositioned only when the bounds change; for example, a width of 100
			// with an icon width of 40 puts the icon's left edge at (100 - 40) >> 1 = 30.
			if (changed) {
				int left = getWidth() - icon.getMeasuredWidth() >> 1;
				int top = getHeight() - icon.getMeasuredHeight() >> 1;
				icon.layout(left, top, left + icon.getMeasuredWidth(), top + icon.getMeasuredHeight());
				left = getWidth() - label.getMeasuredWidth() >> 1;
				top = getHeight() - label.getMeasuredHeight() >> 1;
				label.layout(left, top, left + label.getMeasuredWidth(), top + label.getMeasuredHeight());
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			LogUtil.printWarning("measure", "measure = " + width + "," + height);
			// When the spec size equals the last measured size, the children keep their earlier
			// measurement and only the dimension is reported again.
			if (width == getMeasuredWidth() && height == getMeasuredHeight()) {
				setMeasuredDimension(width, height);
			} else {
				icon.measure(width - getPaddingTop() | MeasureSpec.EXACTLY, height - getPaddingTop() | MeasureSpec.EXACTLY);
				label.measure(width - getPaddingTop() | MeasureSpec.EXACTLY, height - getPaddingTop() | MeasureSpec.EXACTLY);
				setMeasuredDimension(width, height);
			}
		}

		public void setText(String text) {
			label.setText(text);
		}

	}
