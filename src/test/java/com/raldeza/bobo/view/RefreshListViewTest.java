/*
 * Checks RefreshListView's refresh and load-more cycle in a Robolectric activity. A 40-item list
 * is laid out. autoRefresh calls onRefresh once and shows the loading hint, and stopRefresh puts
 * the scroll back at 0 and restores the normal hint. Reaching the last item calls onLoadMore once
 * per load, not again until stopLoadMore, and not at all after setPullLoadEnable(false).
 */
package com.raldeza.bobo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import com.raldeza.bobo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {

	Activity activity;
	RefreshListView list;
	/**
	 * Counts the listener's calls; the assertions compare against them.
	 */
	int refreshes;
	int loads;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new RefreshListView(activity, null);
		list.setRefreshListViewListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		List<String> items = new ArrayList<String>();
		// 40 items make index 39, the one scrollToEnd selects, the last item.
		for (int i = 0; i < 40; i++) {
			items.add("item " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		activity.setContentView(list);
		layout();
	}

	/** The window lays the list out. */
	void layout() {
		// Runs the layout and other work queued on the main looper, so scroll position and
		// end-of-list checks see the new state.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	void scrollToEnd() {
		list.setSelection(39);
		layout();
	}

	@Test
	public void refreshesAndLoadsMoreThroughItsListenerAndStops() {
		list.autoRefresh();
		assertEquals(1, refreshes);
		assertTrue(list.isLoading());
		assertEquals(activity.getString(R.string.refresh_listview_header_hint_loading),
				list.feedListView.holder.hintText.getText().toString());

		list.stopRefresh();
		// Runs the work queued on the main looper before scrollY is read, which must be back at 0.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getScrollY());
		assertFalse(list.isLoading());
		assertEquals(activity.getString(R.string.refresh_listview_header_hint_normal),
				list.feedListView.holder.hintText.getText().toString());

		scrollToEnd();
		assertEquals(1, loads);
		// While the load runs, reaching the end again asks for nothing more.
		layout();
		assertEquals(1, loads);

		list.stopLoadMore();
		assertFalse(list.isLoading());
		// Going back to the top first makes the next scrollToEnd a new arrival at the end, which
		// counts now that the load has stopped.
		list.setSelection(0);
		layout();
		scrollToEnd();
		assertEquals(2, loads);

		list.stopLoadMore();
		// With pull load off, arriving at the end again leaves loads at 2.
		list.setPullLoadEnable(false);
		list.setSelection(0);
		layout();
		scrollToEnd();
		assertEquals(2, loads);
	}
}
