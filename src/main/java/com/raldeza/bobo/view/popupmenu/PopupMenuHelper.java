/*
 * Builds, places and closes the popup window for one menu. show() cancels pending closes, closes
 * any open window and calls tryShow, which makes a new content view and PopupWindow from the
 * shared BaseActivity each time. hide() plays the closing animations and posts a DismissRunnable
 * 300 ms later, guarded by the dismissing flag, while dismissImmediately closes at once. onDismiss
 * nulls popupWindow, so isShowing tracks the current window.
 */
package com.raldeza.bobo.view.popupmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.raldeza.bobo.R;

import java.util.List;

class PopupMenuHelper implements PopupWindow.OnDismissListener {
	
	private View anchor; // anchor view
	private BaseActivity menuData;
	private PopupMenuAdapter adapter;
	private PopupAnchor type;

	private LayoutInflater inflater;
	private Animation slideInAnim;
	private Animation slideOutAnim;
	private Animation fadeInAnim;
	private Animation fadeOutAnim;

	Context context;
	PopupWindow popupWindow;
	/**
	 * Half the display width in pixels, used as the upper limit for a DROPDOWN menu's width.
	 */
	private int halfWidth;
	private View contentView;
	private ListView listView;
	private RelativeLayout contentRoot;
	private RelativeLayout locationRoot;
	
	SoftKeyboardStatusListener itemSelectedListener;
	/**
	 * Bound to the looper of the thread that creates the helper; its only posts are delayed
	 * DismissRunnables.
	 */
	private Handler handler = new Handler();
	/**
	 * True while a delayed close is pending, and hide() does nothing while it is set.
	 */
	boolean dismissing = false;
	private DismissListener dismissListener;
	
	public PopupMenuHelper(Context context, BaseActivity data, View anchor, PopupAnchor type) {
		this.context = context;
		menuData = data;
		this.anchor = anchor;
		this.type = type;
		inflater = LayoutInflater.from(this.context);
		halfWidth = this.context.getResources().getDisplayMetrics().widthPixels / 2;

		slideInAnim = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
		slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
		fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
	}

	/**
	 * Binds and measures each adapter view with unspecified specs and keeps the widest. With
	 * BaseAdapter's default single view type, one view is rebound for every position. For example,
	 * rows 120, 200 and 160 px wide give 200.
	 */
	private int measureContentWidth(ListAdapter adapter) {
		int width = 0;
		View itemView = null;
		int itemType = 0;
		final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int positionType = adapter.getItemViewType(i);
			if (positionType != itemType) {
				itemType = positionType;
				itemView = null;
			}

			itemView = adapter.getView(i, itemView, (ViewGroup) contentView);
			itemView.measure(widthMeasureSpec, heightMeasureSpec);
			width = Math.max(width, itemView.getMeasuredWidth());
		}

		return width;
	}

	public void show(){
		// Clearing pending posts first stops an earlier hide's DismissRunnable from closing the
		// window shown below.
		handler.removeCallbacksAndMessages(null);
		dismissing = false;
		if(isShowing()){
			popupWindow.dismiss();
		}
		if(!tryShow()){
			throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
		}
	}
	
	public void setAnchor(View anchor){
		this.anchor = anchor;
	}
	
	public void setItemSelectedListener(
			SoftKeyboardStatusListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}

	/**
	 * Returns false only when no anchor is set; otherwise it builds a new window on every call.
	 */
	public boolean tryShow() {
		if (anchor == null) {
			return false;
		}

		List<PopupMenuItem> items = menuData.getItems();
		int selectedIndex = menuData.getSelectedIndex();
		if (items == null || items.isEmpty()) {
			// With no items, a positive selectedIndex is inflated as the content layout. hiddenIds
			// are hidden before visibleIds are shown, so an id in both lists ends up visible.
			if (selectedIndex > 0) {
				contentView = inflater.inflate(selectedIndex, null);
				if (type == PopupAnchor.LOCATION) {
					popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					popupWindow.setOnDismissListener(this);
				} else if (type == PopupAnchor.DROPDOWN) {
					popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					popupWindow.setOnDismissListener(this);
				}

				int [] hiddenIds = menuData.getHiddenIds();
				int [] visibleIds = menuData.getVisibleIds();
				for (int id : hiddenIds) {
					contentView.findViewById(id).setVisibility(View.GONE);
				}

				for (int id : visibleIds) {
					contentView.findViewById(id).setVisibility(View.VISIBLE);
				}

				// Each hidden id gets an ItemViewClickListener, which reports that id as an icon
				// resource and closes the menu.
				for (int id : hiddenIds) {
					contentView.findViewById(id).setOnClickListener(new ItemViewClickListener(this,id));
				}
			}
		} else {
			if (type == PopupAnchor.LOCATION) {
				contentView = inflater.inflate(R.layout.popup_menu_location_def,null);
				// With a match-parent window, taps on the root around the content reach
				// RootClickListener and close the menu.
				popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				popupWindow.setOnDismissListener(this);

				locationRoot = (RelativeLayout) contentView.findViewById(R.id.popup_menu_location_def_rl);
				locationRoot.setOnClickListener(new RootClickListener(this));

				contentRoot = (RelativeLayout) contentView
						.findViewById(R.id.popup_menu_location_def_content_rl);
				listView = (ListView) contentView
						.findViewById(R.id.popup_menu_location_def_listview);

				adapter = new PopupMenuAdapter(context, menuData, type);
				listView.setAdapter(adapter);
			} else if (type == PopupAnchor.DROPDOWN) {
				contentView = inflater.inflate(R.layout.popup_menu_dropdown_def,null);
				popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setOnDismissListener(this);

				adapter = new PopupMenuAdapter(context, menuData, type);
				// The width is the widest measured row capped at halfWidth. For example, on a 1080
				// px wide display a 700 px row gives 540.
				popupWindow.setWidth(Math.min(halfWidth, measureContentWidth(adapter)));

				contentRoot = (RelativeLayout) contentView
						.findViewById(R.id.popup_menu_dropdown_def_rl);
				listView = (ListView) contentView
						.findViewById(R.id.popup_menu_dropdown_def_listview);

				listView.setAdapter(adapter);
			}

			// The listener holds the same list object the adapter reads, so a row's position maps
			// straight to its item.
			listView.setOnItemClickListener(new ItemClickListener(this,items));
		}

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();

		if (type == PopupAnchor.LOCATION) {
			// LOCATION shows at the bottom of the anchor's window and fades its root in, and
			// DROPDOWN hangs below the anchor.
			popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
			locationRoot.startAnimation(fadeInAnim);
		} else {
			popupWindow.showAsDropDown(anchor);
		}

		contentRoot.startAnimation(slideInAnim);
		return true;
	}

	public void hide(){
		// The flag keeps repeated hide() calls from restarting the animations or posting extra
		// closes.
		if(isShowing() && !dismissing){
			dismissing = true;
			if(type == PopupAnchor.LOCATION){
				locationRoot.startAnimation(fadeOutAnim);
			}
			
			contentRoot.startAnimation(slideOutAnim);
			handler.removeCallbacksAndMessages(null);
			// The 300 ms delay lets the closing animations run before the window actually closes.
			handler.postDelayed(new DismissRunnable(this), 300);
		}
	}
	
	/**
	 * Skips the animations: it cancels any pending close and clears the flag so a later hide()
	 * works again.
	 */
	public void dismissImmediately(){
		if(isShowing()){
			handler.removeCallbacksAndMessages(null);
			dismissing = false;
			popupWindow.dismiss();
		}
	}
	
	public boolean isShowing(){
		return popupWindow != null && popupWindow.isShowing();
	}

	@Override
	public void onDismiss() {
		// Dropping the reference makes isShowing() return false until tryShow builds the next
		// window.
		popupWindow = null;
		if(dismissListener != null)dismissListener.onDismissed();
	}
}
