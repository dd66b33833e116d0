/*
 * Lays its children out row by row from the left and starts a new line when the next child would
 * pass the right padding. onMeasure and onLayout repeat the same walk, so positions match the
 * measured height as long as the width is unchanged.
 */
package calriren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of liker avatars built from a ListAdapter: one child per item, laid left to right and
 * wrapped to the next line when the width runs out. Old children are kept for reuse.
 */
public class UsersLikeListView extends ViewGroup {

	ListAdapter adapter = null;

	UsersLikeObserver observer = new UsersLikeObserver(this);

	List<View> recycled = new ArrayList<View>();

	public UsersLikeListView(Context context) {
		super(context);
	}

	public UsersLikeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Calls the observer's onChanged directly, because registering a DataSetObserver does not
	 * itself report a change.
	 */
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		observer.onChanged();
	}

	void recycleChildren() {
		// Children are gathered before removeAllViews clears the list they are read from.
		for (int i = 0; i < getChildCount(); i++) {
			recycled.add(getChildAt(i));
		}
		removeAllViews();
	}

	/**
	 * Builds one child per adapter item, reusing the children of the last pass.
	 */
	void updateHeader() {
		// Assumes a non-null adapter. It appends children without removing current ones, so
		// recycleChildren must run first. Views left in recycled after the pass are dropped, so
		// reuse covers only the last pass.
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View convert = recycled.isEmpty() ? null : recycled.remove(0);
			View child = adapter.getView(i, convert, this);
			addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		recycled.clear();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int maxRight = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// A child that would overflow goes to a new line unless it is already first on its
			// line, so a child wider than the row gets its own line instead of leaving an empty
			// one. Example: width 100, no padding, children 40 wide: the first two end at 80, and
			// the third would end at 120, so it starts a new line.
			if (x + child.getMeasuredWidth() > maxRight && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			x += child.getMeasuredWidth();
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// The height is the last line's top plus that line's height and the bottom padding; the
		// width comes from the spec whatever its mode.
		setMeasuredDimension(width, y + lineHeight + getPaddingBottom());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = getWidth() - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x + child.getMeasuredWidth() > maxRight && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
	}
}
