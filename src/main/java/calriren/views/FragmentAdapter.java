package calriren.views;

import android.support.v4.app.FragmentManager;

import com.raldeza.bobo.fragment.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the fragments of a FragmentPagerLayout, one per position, and tells its listeners
 * when they change.
 */
public abstract class FragmentAdapter {

	final FragmentManager fragmentManager;

	List<AdapterListener> listeners = new ArrayList<AdapterListener>();

	public FragmentAdapter(FragmentManager fm) {
		fragmentManager = fm;
	}

	public abstract int getCount();

	public abstract AbsBaseFragment getItem(int position);

	/**
	 * Null for a position outside 0 to count - 1.
	 */
	public AbsBaseFragment getFragment(int position) {
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return getItem(position);
	}

	public FragmentManager getFragmentManager() {
		return fragmentManager;
	}

	public void registerListener(AdapterListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void release() {
		listeners.clear();
	}

	public void notifyDataSetChanged() {
		for (AdapterListener l : new ArrayList<AdapterListener>(listeners)) {
			l.onChanged();
		}
	}
}
