/*
 * Supplies the menu ListView's rows from the shared BaseActivity list and inflates a layout chosen
 * by anchor mode. LOCATION rows get an optional icon and a style-dependent text colour, while
 * DROPDOWN rows get text only. Views are recycled, and each view's tag holds a ViewHolder.
 */
package com.raldeza.bobo.view.popupmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.bobo.R;

class PopupMenuAdapter extends BaseAdapter {
	private BaseActivity menuData;
	private Context context;
	private PopupAnchor type;

	public PopupMenuAdapter(Context context, BaseActivity menuData, PopupAnchor type) {
		this.context = context;
		this.menuData = menuData;
		this.type = type;
	}

	@Override
	public int getCount() {
		return menuData.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return menuData.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, and ItemClickListener looks items up by position.
		return position;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		PopupMenuItem item = menuData.getItems().get(position);
		// Callers pass the item id first and the icon drawable second.
		int iconRes = item.getTitleRes();
		String id = item.getTitle();
		PopupMenuItemStyle style = item.getStyle();

		ViewHolder holder = null;
		// A view is inflated only when no recycled one is passed in; the holder spares
		// findViewById calls on later binds.
		if (itemView == null) {
			holder = new ViewHolder();
			if (type == PopupAnchor.LOCATION) {
				itemView = LayoutInflater.from(context).inflate(R.layout.popup_menu_location_def_item, null);
				holder.icon = (ImageView) itemView.findViewById(R.id.popup_menu_location_def_item_icon_iv);
				holder.label = (TextView) itemView.findViewById(R.id.popup_menu_location_def_item_tv);
			} else {
				itemView = LayoutInflater.from(context).inflate(R.layout.popup_menu_dropdown_def_item, null);
				holder.label = (TextView) itemView.findViewById(R.id.popup_menu_dropdown_def_item_tv);
			}
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}

		// A recycled row keeps its old text, so a null or empty title must clear it.
		if (!TextUtils.isEmpty(id)) {
			holder.label.setText(id);
		} else {
			holder.label.setText("");
		}

		if (type == PopupAnchor.LOCATION) {
			// Only positive ids are drawn. A value of 0 or -1 hides the icon, so a recycled row's
			// old image does not show.
			if (iconRes > 0) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(iconRes);
			} else {
				holder.icon.setVisibility(View.GONE);
			}

			if (style == PopupMenuItemStyle.STYLE_CANCEL) {
				// The colour list is parsed from XML on every bind. A failure is only logged, and
				// the finally block closes the parser in every case.
				XmlResourceParser parser = context.getResources().getXml(R.color.popup_menu_location_cancel_text_color);
				try {
					ColorStateList stateList = ColorStateList.createFromXml(context.getResources(), parser);
					holder.label.setTextColor(stateList);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					parser.close();
				}
			} else {
				XmlResourceParser parser = context.getResources().getXml(R.color.popup_menu_location_text_color);
				try {
					ColorStateList stateList = ColorStateList.createFromXml(context.getResources(), parser);
					holder.label.setTextColor(stateList);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					parser.close();
				}
			}
		}
		return itemView;
	}

}
