/*
 * Dispatches share actions from the popup menu by the selected item's icon resource value. The
 * values 4, 5, 7 and 8 each call one share method on the activity, and any other value does
 * nothing.
 */
package com.raldeza.bobo.activity;

import com.raldeza.bobo.view.popupmenu.PopupMenuItem;
import com.raldeza.bobo.view.popupmenu.SoftKeyboardStatusListener;

class ToolbarActionListener implements SoftKeyboardStatusListener {

  final FeedDetailActivity activity;

  ToolbarActionListener(FeedDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemSelected(PopupMenuItem item) {
    switch (item.getIconRes()) {
      case 4:
        activity.shareToRenren();
        break;
      case 5:
        activity.shareToWeibo();
        break;
      case 7:
        activity.shareToWeixin();
        break;
      case 8:
        activity.shareToWeixinMoments();
        break;
    }
  }
}
