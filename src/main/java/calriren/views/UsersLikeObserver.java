/*
 * Data-set observer for a UsersLikeListView. On each change it recycles existing children, then
 * shows the list, refreshes its header and requests layout when the adapter has items. It hides
 * the list with GONE when the adapter is null or empty.
 */
package calriren.views;

import android.database.DataSetObserver;
import android.view.View;

class UsersLikeObserver extends DataSetObserver {

    final UsersLikeListView view;

    UsersLikeObserver(UsersLikeListView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {

        if (view.adapter != null) {
            if (view.getChildCount() > 0) {
                view.recycleChildren();
            }
            int count = view.adapter.getCount();
            if (count > 0) {
                view.setVisibility(View.VISIBLE);

                view.updateHeader();
                view.requestLayout();
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
