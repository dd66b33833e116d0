/*
 * A ListView that keeps its own reference to the last adapter passed to setAdapter, so package
 * code can read it directly.
 */
package calriren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AdapterHoldingListView extends ListView {

	ListAdapter adapter = null;

	public AdapterHoldingListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AdapterHoldingListView(Context context) {
		super(context);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Holds whatever was passed last, including null.
		this.adapter = adapter;
	}

}
