/*
 * Plain data for one menu row: icon and title resource ids, display text and style. The
 * constructors chain into the five-argument String form.
 */
package com.raldeza.bobo.view.popupmenu;

import android.content.Context;

public class PopupMenuItem {
	private int iconRes;
	private int titleRes;
	private String title;
	private PopupMenuItemStyle style;
	private Context context;
	
	public PopupMenuItem(Context context){
		// The default item has icon -1, titleRes 0, no text and normal style;
		// ItemViewClickListener then sets the icon.
		this(context,-1, 0, (String) null, PopupMenuItemStyle.STYLE_NORMAL);
	}

	public PopupMenuItem(Context context, int iconRes, int titleRes) {
		this(context,iconRes, titleRes, PopupMenuItemStyle.STYLE_NORMAL);
	}

	public PopupMenuItem(Context context, int iconRes, int titleRes, int textRes, PopupMenuItemStyle style) {
		// Looks up textRes as the display text and keeps titleRes as given.
		this(context,iconRes,titleRes,context.getString(textRes), style);
	}

	public PopupMenuItem(Context context, int iconRes, int titleRes, String title, PopupMenuItemStyle style) {
		this.context = context;
		this.iconRes = iconRes;
		this.titleRes = titleRes;
		this.title = title;
		this.style = style;
	}
	
	public PopupMenuItem(Context context, int iconRes, int titleRes, PopupMenuItemStyle style) {
		// The three-argument constructor also reaches this one. titleRes becomes the text, and the
		// chain to the String form stores titleRes as 0.
		this(context,iconRes,context.getString(titleRes), style);
	}

	public PopupMenuItem(Context context, int iconRes, String text, PopupMenuItemStyle style){
		this(context,iconRes,0, text, style);
	}
	
	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public String getTitle(){
		return title;
	}
	
	public PopupMenuItemStyle getStyle() {
		return style;
	}
}
