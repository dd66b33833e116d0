/*
 * Lays adapter items out side by side and scrolls them by changing scrollX and laying the children
 * out again, not by scrolling the view itself. A GestureDetector fed from dispatchTouchEvent turns
 * drags into scrollToX calls, flings into a Scroller run whose position onLayout reads on each
 * pass, and taps into a selection. Children are rebuilt from the adapter in onMeasure only when
 * dataChanged is set, and onLayout recomputes maxScrollX from their widths.
 */
package com.raldeza.bobo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out left to right that scrolls sideways by drag and fling. One child per adapter
 * item; a tap selects the item under the finger and reports it to the OnItemSelectedListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter = null;

	/**
	 * Guarded by this view's lock, which both setAdapter and onMeasure take; onMeasure rebuilds
	 * the children when it is set.
	 */
	boolean dataChanged = false;

	HorizontalListObserver observer = new HorizontalListObserver(this);

	/**
	 * Pixels the content is shifted left; kept between 0 and maxScrollX.
	 */
	int scrollX = 0;

	/**
	 * Total child width minus the inner width, never below 0: five 100 px children in a 300 px
	 * view without padding give 200.
	 */
	int maxScrollX = 0;

	int selectedPosition = INVALID_POSITION;

	View touchedChild = null;

	Scroller scroller;

	GestureDetector gestureDetector;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any fling; returning true makes dispatchTouchEvent claim the
				// down event, so the rest of the gesture comes to this view.
				scroller.forceFinished(true);
				touchedChild = childAt(e.getX(), e.getY());
				if (touchedChild != null) {
					touchedChild.setPressed(true);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				unpressTouchedChild();
				// dx is the previous x minus the current x, so dragging 30 px to the left adds 30
				// to scrollX.
				scrollToX(scrollX + (int) dx);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				unpressTouchedChild();
				// Velocity is negated: a leftward fling has a negative vx but must raise scrollX.
				scroller.fling(scrollX, 0, (int) -vx, 0, 0, maxScrollX, 0, 0);
				// The scroller only computes positions; onLayout is where they are applied to
				// scrollX.
				post(new RelayoutTask(HorizontalListView.this));
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				View child = childAt(e.getX(), e.getY());
				unpressTouchedChild();
				if (child != null) {
					// Children are added one per adapter item in order, so the child index is the
					// adapter position.
					int position = indexOfChild(child);
					setSelection(position);
					OnItemSelectedListener l = getOnItemSelectedListener();
					if (l != null) {
						l.onItemSelected(HorizontalListView.this, child, position, adapter.getItemId(position));
					}
					OnItemClickListener c = getOnItemClickListener();
					if (c != null) {
						c.onItemClick(HorizontalListView.this, child, position, adapter.getItemId(position));
					}
				}
				return true;
			}
		});
	}

	/**
	 * The child in the column under x, whatever the height of the touch.
	 */
	View childAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight()) {
				return child;
			}
		}
		return null;
	}

	void unpressTouchedChild() {
		if (touchedChild != null) {
			touchedChild.setPressed(false);
			touchedChild = null;
		}
	}

	void scrollToX(int x) {
		// Clamps: with maxScrollX at 200, 250 becomes 200 and -10 becomes 0; the new offset shows
		// after the requested layout.
		scrollX = Math.max(0, Math.min(x, maxScrollX));
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		synchronized (this) {
			dataChanged = true;
		}
		scrollX = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		if (selectedPosition == INVALID_POSITION || selectedPosition >= getChildCount()) {
			return null;
		}
		return getChildAt(selectedPosition);
	}

	@Override
	public void setSelection(int position) {
		selectedPosition = position;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}

	/**
	 * Builds one child per adapter item, reusing the old children as convert views.
	 */
	void rebuildChildren() {
		int count = adapter == null ? 0 : adapter.getCount();
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		// The in-layout remove and add calls don't request another layout, since this runs inside
		// onMeasure.
		removeAllViewsInLayout();
		for (int i = 0; i < count; i++) {
			View child = adapter.getView(i, i < old.length ? old[i] : null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
			child.setSelected(i == selectedPosition);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		synchronized (this) {
			if (dataChanged) {
				rebuildChildren();
				dataChanged = false;
			}
		}
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// Widths that aren't fixed are measured UNSPECIFIED, so the children together can be
			// wider than the view; heights that aren't fixed get AT_MOST the inner height, e.g.
			// 120 px in a 140 px view with 10 px padding top and bottom.
			int w = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int h = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.AT_MOST);
			child.measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// While a fling runs, take its current x and post a RelayoutTask to the message queue.
		if (scroller.computeScrollOffset()) {
			scrollX = scroller.getCurrX();
			post(new RelayoutTask(this));
		}
		int x = getPaddingLeft() - scrollX;
		int top = getPaddingTop();
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
			total += child.getMeasuredWidth();
		}
		maxScrollX = Math.max(0, total - (r - l - getPaddingLeft() - getPaddingRight()));
		if (scrollX > maxScrollX) {
			scrollX = maxScrollX;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = gestureDetector.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			unpressTouchedChild();
		}
		// When the detector handled the event, the children don't receive it.
		return handled || super.dispatchTouchEvent(ev);
	}
}
