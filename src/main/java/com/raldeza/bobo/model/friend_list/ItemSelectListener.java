package com.raldeza.bobo.model.friend_list;

import android.view.View;

/**
 * Toggles one row's selection. A selected item is removed from adapter.allItems and unmarked; an
 * unselected one is added and marked. The list is then refreshed so the row redraws. The selected
 * flag and membership in allItems are changed together, so both must stay in step.
 */
class ItemSelectListener implements View.OnClickListener {

    final FriendListAdapter adapter;
    final FriendItem item;

    ItemSelectListener(FriendListAdapter adapterp, FriendItem itemp) {
        this.adapter=adapterp;
        this.item=itemp;
    }

    @Override
    public void onClick(View view) {
        if (item.selected) {
            adapter.allItems.remove(item);
            item.selected = false;
        } else {
            adapter.allItems.add(item);
            item.selected = true;
        }
        adapter.notifyDataSetChanged();
    }
}
