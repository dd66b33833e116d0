/*
 * A container that shows one fragment at a time from a FragmentAdapter. It adds fragments lazily
 * under the tag "FRAGMENT_TAG" plus the position, and it hides the previous fragment. setAdapter
 * and setPosition only update state and notify the adapter. The switch itself happens in
 * showCurrentFragment, which compares the adapter's fragment at position with the current one.
 * Every child is measured and laid out to fill the whole container.
 */
package calriren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.fragment.AbsBaseFragment;

	public class FragmentPagerLayout extends ViewGroup {

		FragmentAdapter adapter;

		AdapterListener listener = new PagerListener(this);

		android.support.v4.app.FragmentManager fragmentManager = null;

		int position;

		int lastPosition;

		AbsBaseFragment currentFragment;

		public FragmentPagerLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
			position = 0;
			lastPosition = position;
			resetPosition();
		}

		private void resetPosition() {
			position = 0;
		}

		/**
		 * Does nothing when the adapter is empty or when the fragment at position is already
		 * current. Otherwise, one transaction adds the new fragment under its tag if the manager
		 * lacks it, hides the fragment at lastPosition and shows the new one. For example, moving
		 * from 0 to 2 hides fragment 0 and, on the first visit, adds FRAGMENT_TAG2. Pending
		 * transactions run at once, so the change is applied before the method returns.
		 */
		protected void showCurrentFragment() {
			int count = adapter.getCount();
			if (count > 0) {
				AbsBaseFragment newFrame = adapter.getFragment(position);
				if (currentFragment != newFrame) {
					android.support.v4.app.FragmentTransaction trans = fragmentManager.beginTransaction();
					AbsBaseFragment frame = adapter.getFragment(lastPosition);
					AbsBaseFragment newCurrent = adapter.getFragment(position);
					currentFragment = newCurrent;
					if (fragmentManager.findFragmentByTag("FRAGMENT_TAG" + position) == null) {
						trans.add(getId(), newCurrent, "FRAGMENT_TAG" + position);
					}
					if (frame != null) {
						trans.hide(frame);
					}
					if (newCurrent != null) {
						trans.show(newCurrent);
					}
					lastPosition = position;
					trans.commit();
					fragmentManager.executePendingTransactions();
				}
			}
		}

		public void log(String tag, String msg) {
			LogUtil.printWarning(tag, msg);
		}

		@Override
		public void addView(View view) {
			super.addView(view);
			log("create", "addview = " + view);
		}

		public void refreshActionBar() {
			if (currentFragment != null) {
				currentFragment.initActionBar();
			}
		}

		public int getCount() {
			return adapter != null ? adapter.getCount() : 0;
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			log("oncreate", "onDetachedFromWindow");
		}

		@Override
		protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
			int length = getChildCount();
			for (int i = 0; i < length; i++) {
				getChildAt(i).layout(0, 0, arg3 - arg1, arg4 - arg2);
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			measureChildren(width | MeasureSpec.EXACTLY, height | MeasureSpec.EXACTLY);
			setMeasuredDimension(width, height);
		}

		/**
		 * Releases the previous adapter before switching, then takes the new adapter's fragment
		 * manager, which showCurrentFragment needs.
		 */
		public void setAdapter(FragmentAdapter adapter) {
			if (this.adapter != null) {
				this.adapter.release();
			}
			this.adapter = adapter;
			fragmentManager = this.adapter.getFragmentManager();
			this.adapter.registerListener(listener);
			if (position < 0 && this.adapter.getCount() > 0) {
				position = 0;
			}
			this.adapter.notifyDataSetChanged();
		}

		public void setPosition(int current) {
			log("create", "setPosition = " + current);
			// Clamps into 0..count-1. With an empty adapter the upper clamp gives -1, and the
			// lower clamp lifts it back to 0. The adapter is notified only when the position
			// actually changes.
			if (current >= adapter.getCount()) {
				current = adapter.getCount() - 1;
			}
			if (current < 0) {
				current = 0;
			}
			if (current != position) {
				position = current;
				adapter.notifyDataSetChanged();
			}
		}

	}
