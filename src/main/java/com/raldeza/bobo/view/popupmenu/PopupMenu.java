package com.raldeza.bobo.view.popupmenu;

import android.content.Context;
import android.view.View;

/**
 * Entry point for callers. Items and the listener are passed on to the one PopupMenuHelper created
 * in the constructor.
 */
public class PopupMenu {
	private Context context;
	private PopupMenuHelper window;
	private BaseActivity menuData;
	private PopupAnchor type;
	
	private SoftKeyboardStatusListener itemSelectedListener;
	
	public PopupMenu(Context context,PopupAnchor type) {
		this(context, null, type);
	}
	
	public PopupMenu(Context context, View anchor, PopupAnchor type) {
		this.context = context;
		this.type = type;
		menuData = new BaseActivity(this.context);
		window = new PopupMenuHelper(this.context, menuData, anchor, this.type);
	}
	
	/**
	 * Builds and shows the menu at the anchor. A null anchor throws IllegalStateException.
	 */
	public void show(){
		window.show();
	}

	/**
	 * Closes the menu with its closing animation.
	 */
	public void dismiss(){
		window.hide();
	}
	
	/**
	 * The helper's show() closes the window and shows it again at the current anchor, so the
	 * anchor has to be set first. A null anchor throws IllegalStateException.
	 */
	public void setAnchor(View anchor){
		window.setAnchor(anchor);
		window.show();
	}
	
	public void addItem(PopupMenuItem item){
		menuData.addItem(item);
	}
	
	public void addItemAt(PopupMenuItem item,int position){
		menuData.addItemAt(item, position);
	}
	
	public void setItemSelectedListener(SoftKeyboardStatusListener listener){
		this.itemSelectedListener = listener;
		window.setItemSelectedListener(itemSelectedListener);
	}
	
	public boolean isShowing(){
		return window != null && window.isShowing();
	}
	
	/**
	 * hide() plays the closing animation first. dismissImmediately() closes without animation.
	 */
	public void hide(){
		window.hide();
	}
	
	public void dismissImmediately(){
		window.dismissImmediately();
	}
}
