/*
 * Main-thread handler that keeps the notify center list in step with loads and deletions. Codes 1
 * to 3 redraw the list or start and stop the refresh header, each of the latter jumping back to
 * the first row. The local-load and server-load codes replace notifyList, dismiss the loading
 * dialog and set load-more visibility from SettingManager's has-more flag. The delete code removes
 * one message from both the model and the list. The refreshing and loadingMore flags that
 * NotifyLoadListener sets are cleared only here, which lets the next refresh or load-more start.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.notifycenter.NotifyItem;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.AppUtil.ErrorMessages;
import com.raldeza.bobo.utils.TipsDialog;
import com.raldeza.bobo.utils.ToastHelper;

import java.util.ArrayList;

class NotifyHandler extends Handler {
	final NotifyCenterActivity activity;

	NotifyHandler(NotifyCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			break;
		}
		case 2: {
			activity.listView.startRefresh();
			activity.listView.setSelection(0);
			break;
		}
		case 3: {
			activity.listView.stopRefresh();
			activity.listView.setSelection(0);
			break;
		}
		case R.id.notify_got_from_local: {
			if (msg.obj != null) {
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
				}
				// The whole list is replaced with the loaded one. Nothing is merged with the
				// previous contents.
				activity.notifyList = (ArrayList<NotifyItem>) msg.obj;
				activity.adapter.notifyDataSetChanged();
				activity.listView.setLoadMoreViewVisible(SettingManager
						.getInstance().isNotifyHasMore());
				// An empty result hides the load-more footer even when the has-more flag just
				// showed it. The empty view is not made visible on this path.
				if (activity.notifyList.size() > 0) {
					activity.emptyView.setVisibility(View.GONE);
				} else {
					activity.listView.setLoadMoreViewVisible(false);
				}
				activity.listView.setPullLoadEnable(SettingManager
						.getInstance().isNotifyHasMore());

			}
			break;
		}
		case R.id.notify_got_from_server: {
			activity.listView.setPullLoadEnable(SettingManager.getInstance()
					.isNotifyHasMore());
			activity.listView.setLoadMoreViewVisible(SettingManager
					.getInstance().isNotifyHasMore());

			// Clearing refreshing and loadingMore releases the guard in NotifyLoadListener. Until
			// a server reply arrives here, further pulls are dropped.
			if (activity.refreshing) {
				activity.refreshing = false;
				activity.listView.stopRefresh();
				// The last refresh time is stamped only when the server load succeeded.
				if (msg.arg1 == R.id.notify_got_from_server_success) {
					activity.listView.setLastRefreshTime(System
							.currentTimeMillis());
				}
			}

			if (activity.loadingMore) {
				activity.loadingMore = false;
				activity.listView.stopLoadMore();
			}

			if (msg.arg1 == R.id.notify_got_from_server_success) {
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
				}
				if (msg.obj != null) {
					activity.notifyList = (ArrayList<NotifyItem>) msg.obj;
					activity.adapter.notifyDataSetChanged();
					if (activity.notifyList.size() > 0) {
						activity.emptyView.setVisibility(View.GONE);
					} else {
						activity.listView.setLoadMoreViewVisible(false);
					}
				}

			} else {
				// On a failed server load, the current list is kept and only the footer is hidden.
				activity.listView.setLoadMoreViewVisible(false);
			}
			break;
		}
		case R.id.notify_delete_from_server: {
			// The tips dialog is dismissed whether or not the delete succeeded.
			TipsDialog.getInstance().dismiss();
			if (msg.arg1 == R.id.notify_delete_from_server_success) {
				// obj has to be a Long id here, since the cast unboxes it.
				long mid = (Long) msg.obj;
				activity.model.deleteMsg(mid);
				if (activity.notifyList != null && activity.notifyList.size() > 0) {
					int pos = -1;
					// A linear search finds the first item with that id. If none matches, pos
					// stays -1 and the list is unchanged, but the redraw and the empty check still
					// run.
					for (int i = 0; i < activity.notifyList.size(); i++) {
						if (activity.notifyList.get(i).id == mid) {
							pos = i;
							break;
						}
					}
					if (pos != -1 && pos < activity.notifyList.size()) {
						activity.notifyList.remove(pos);
					}
					// The redraw is requested from listHandler with code 1 rather than through the
					// adapter.
					activity.listHandler.sendEmptyMessage(1);
					if (activity.notifyList == null || activity.notifyList.size() == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// A failed delete shows the error_tips text for msg.deleteNewsList, with -1 as the
				// error value, as a toast.
				ToastHelper toastCtl = ToastHelper.getInstance(activity
						.getApplicationContext());
				toastCtl.showText(ErrorMessages.getMessage("error_tips",
						"msg.deleteNewsList", -1), 1);
			}
		}
		}

	}
}
