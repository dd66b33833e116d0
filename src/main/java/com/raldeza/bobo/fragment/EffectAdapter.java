/*
 * Supplies the rows for a list of recorder effects, showing each effect's icon and name and
 * highlighting one selected position. Icons are loaded in the constructor and held only through
 * weak references, so getView reloads any icon that was cleared or recycled and stores a new
 * reference. setSelectItem only records the position; the highlight appears the next time getView
 * runs.
 */
package com.raldeza.bobo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeza.bobo.R;
import com.raldeza.bobo.recorder.effect.Effect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EffectAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<Effect> mEffects = null;
    /**
     * Kept at the same indices as mEffects; weak, so the bitmaps can be reclaimed when memory runs
     * low.
     */
    private List<WeakReference<Bitmap>> mEffectIcons = null;

    /**
     * -1 means no row is highlighted.
     */
    private int selectItem = -1;

    public EffectAdapter(Context context, List<Effect> effects) {

        mContext = context;
        mEffects = effects;

        // effects must be non-null; every icon is loaded up front in list order.
        mEffectIcons = new ArrayList<WeakReference<Bitmap>>(effects.size());

        for (Effect effect : effects) {
            mEffectIcons.add(new WeakReference<Bitmap>(effect.loadIcon(mContext)));
        }
    }

    @Override
    public int getCount() {
        return mEffects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the effect's name, not the Effect itself.
        return mEffects.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder viewHolder = null;
        View view = convertView;

        // A row is built only when no recycled view is offered, and the holder spares later
        // findViewById calls.
        if (view == null) {
            LinearLayout linear = (LinearLayout) View.inflate(mContext,
                    R.layout.publisher_effect_item, null);

            ImageView icon = (ImageView) linear.findViewById(R.id.publisher_effect_item_icon);
            TextView title = (TextView) linear.findViewById(R.id.publisher_effect_item_desc);

            viewHolder = new ItemViewHolder();
            viewHolder.icon = icon;
            viewHolder.title = title;

            linear.setTag(viewHolder);
            view = linear;
        }

        viewHolder = (ItemViewHolder) view.getTag();

        Bitmap bitmap = mEffectIcons.get(position).get();

        // The weak reference may be cleared or the bitmap recycled; reload it and store a fresh
        // reference at the same position.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = mEffects.get(position).loadIcon(mContext);
            mEffectIcons.set(position, new WeakReference<Bitmap>(bitmap));
        }
        // Both branches set the background and text color, because a recycled row may still carry
        // the previous highlight.
        if (position == selectItem) {
            viewHolder.icon.setBackgroundResource(R.drawable.filter_effect_item_pressed_bg);
            viewHolder.title.setTextColor(mContext.getResources().getColor(
                    R.color.filter_effect_desc_pressed_color));
        } else {
            viewHolder.icon.setBackgroundDrawable(null);
            viewHolder.title.setTextColor(mContext.getResources().getColor(
                    R.color.filter_effect_desc_color));
        }
        viewHolder.icon.setImageBitmap(bitmap);
        viewHolder.title.setText(mEffects.get(position).getName());

        return view;
    }

    public void setSelectItem(int select) {
        selectItem = select;
    }
}
